/*
 * Builds a JSON object from an archived row's five content fields only; id, updatedAt, deleted and
 * dirty travel outside it.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object ArchivedToJson : (Archived) -> JsonObject by { buildJsonObject {
    put("name",           it.name)
    put("weekday",        it.weekday)
    put("platform",       it.platform)
    put("platformCustom", it.platformCustom)
    put("newSeasonDate",  it.newSeasonDate)
}}
