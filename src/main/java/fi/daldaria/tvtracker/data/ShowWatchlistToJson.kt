/*
 * Builds a watchlist row's JSON payload from its name only, because the id, timestamp and deleted
 * flag are passed to the FromJson mapper separately.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object ShowWatchlistToJson : (ShowWatchlist) -> JsonObject {
    override fun invoke(x: ShowWatchlist): JsonObject = buildJsonObject {
        put("name", x.name)
    }
}
