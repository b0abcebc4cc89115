/*
 * Builds a watched show's JSON payload from its name and seasons string, because the id, timestamp
 * and deleted flag travel outside the payload.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object WatchedShowToJson : (WatchedShow) -> JsonObject {
    override fun invoke(x: WatchedShow): JsonObject = buildJsonObject {
        put("name", x.name)
        put("seasons", x.seasons)
    }
}
