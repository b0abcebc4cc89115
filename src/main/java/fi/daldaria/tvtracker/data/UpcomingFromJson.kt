/*
 * Rebuilds an Upcoming from an id, the four JSON fields UpcomingToJson writes, an update time and
 * a deleted flag; dirty is not set.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject

object UpcomingFromJson : (String, JsonObject, Long, Boolean) -> Upcoming by { id, json, updatedAt, deleted -> Upcoming(
    id             = id,
    name           = str(json, "name"),
    startDate      = str(json, "startDate"),
    platform       = str(json, "platform"),
    platformCustom = str(json, "platformCustom"),
    updatedAt      = updatedAt,
    deleted        = deleted,
)}
