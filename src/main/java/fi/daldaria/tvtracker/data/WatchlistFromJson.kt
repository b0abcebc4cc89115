/*
 * Rebuilds a Watchlist from an id, the JSON name, an update time and a deleted flag.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject

object WatchlistFromJson : (String, JsonObject, Long, Boolean) -> Watchlist by { id, json, updatedAt, deleted -> Watchlist(
    id        = id,
    name      = str(json, "name"),
    updatedAt = updatedAt,
    deleted   = deleted,
)}
