/*
 * Rebuilds a watchlist row from a payload plus a separately supplied id, timestamp and deleted
 * flag; a missing or null name becomes an empty string.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject

object ShowWatchlistFromJson : (String, JsonObject, Long, Boolean) -> ShowWatchlist {
    override fun invoke(id: String, j: JsonObject, updatedAt: Long, deleted: Boolean) =
        ShowWatchlist(id = id, name = j.str("name"), updatedAt = updatedAt, deleted = deleted)
}
