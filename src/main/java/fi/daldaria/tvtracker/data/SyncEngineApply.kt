/*
 * Applies server change records locally by routing each record, by its table name, to a registered
 * handler along with the record's id, payload, timestamp and deletion flag.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/** Vie serverin muutokset paikalliseen tietokantaan. */
internal suspend fun SyncEngine.apply(changes: JsonArray) {
    for (c in changes) {
        val o = c.jsonObject
        // Records with an unknown table or no data object are skipped.
        val reg = tableByName[str(o, "tbl")] ?: continue
        val id = str(o, "id")
        val data = o["data"]?.jsonObject ?: continue
        // A missing timestamp becomes 0, and a missing deleted flag means false.
        val updatedAt = o["updatedAt"]?.jsonPrimitive?.long ?: 0L
        val deleted = o["deleted"]?.jsonPrimitive?.boolean == true
        reg.applyRemote(id, data, updatedAt, deleted)
    }
}
