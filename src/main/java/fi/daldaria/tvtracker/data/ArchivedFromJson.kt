/*
 * Rebuilds an Archived from an id, the five JSON fields ArchivedToJson writes, an update time and
 * a deleted flag; dirty is not set here.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject

object ArchivedFromJson : (String, JsonObject, Long, Boolean) -> Archived by { id, json, updatedAt, deleted -> Archived(
    id             = id,
    name           = str(json, "name"),
    weekday        = str(json, "weekday"),
    platform       = str(json, "platform"),
    platformCustom = str(json, "platformCustom"),
    newSeasonDate  = str(json, "newSeasonDate"),
    updatedAt      = updatedAt,
    deleted        = deleted,
)}
