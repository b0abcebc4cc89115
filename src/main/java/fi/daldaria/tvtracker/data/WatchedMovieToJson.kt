/*
 * Builds a watched movie's JSON payload from its name and date, because the id, timestamp and
 * deleted flag travel outside the payload.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object WatchedMovieToJson : (WatchedMovie) -> JsonObject {
    override fun invoke(x: WatchedMovie): JsonObject = buildJsonObject {
        put("name", x.name)
        put("date", x.date)
    }
}
