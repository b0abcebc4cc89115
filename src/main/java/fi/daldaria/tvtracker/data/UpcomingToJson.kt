/*
 * Builds a JSON object from an upcoming row's four content fields; id, updatedAt, deleted and
 * dirty stay outside it.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object UpcomingToJson : (Upcoming) -> JsonObject by { buildJsonObject {
    put("name",           it.name)
    put("startDate",      it.startDate)
    put("platform",       it.platform)
    put("platformCustom", it.platformCustom)
}}
