/*
 * Converts Weekly rows into sync metadata and JSON payloads, and rebuilds rows from received
 * payloads, with the id and sync fields carried outside the payload.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Weekly-taulun meta- ja JSON-muunnokset.
fun Weekly.toMeta() = SyncEngine.Meta(id, updatedAt, deleted, dirty)
fun Weekly.toJson(): JsonObject = buildJsonObject {
    put("name", name); put("weekday", weekday)
    put("platform", platform); put("platformCustom", platformCustom)
}
/**
 * The keys read here must match the keys written by toJson.
 */
fun weeklyFromJson(id: String, o: JsonObject, updatedAt: Long, deleted: Boolean) = Weekly(
    id, str(o, "name"), str(o, "weekday"), str(o, "platform"), str(o, "platformCustom"),
    updatedAt, deleted
)
