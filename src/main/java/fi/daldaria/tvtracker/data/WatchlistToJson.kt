/*
 * Wraps only the watchlist name in a JSON object; the sync fields are kept out of it.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object WatchlistToJson : (Watchlist) -> JsonObject by { buildJsonObject {
    put("name", it.name)
}}
