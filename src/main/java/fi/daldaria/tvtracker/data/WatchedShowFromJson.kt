/*
 * Rebuilds a watched show from a payload plus a separately supplied id, timestamp and deleted
 * flag.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject

object WatchedShowFromJson : (String, JsonObject, Long, Boolean) -> WatchedShow {
    override fun invoke(id: String, j: JsonObject, updatedAt: Long, deleted: Boolean) =
        WatchedShow(
            id = id,
            name = j.str("name"),
            // A missing or blank season list falls back to season 1
            seasons = j.str("seasons").ifBlank { "[1]" },
            updatedAt = updatedAt,
            deleted = deleted
        )
}
