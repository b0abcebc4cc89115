/*
 * Rebuilds a watched movie from a payload plus a separate id, timestamp and deleted flag, and a
 * missing name or date becomes an empty string.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject

object WatchedMovieFromJson : (String, JsonObject, Long, Boolean) -> WatchedMovie {
    override fun invoke(id: String, j: JsonObject, updatedAt: Long, deleted: Boolean) =
        WatchedMovie(id = id, name = j.str("name"), date = j.str("date"), updatedAt = updatedAt, deleted = deleted)
}
