/*
 * The seasons column of a watched show: a JSON array of season numbers such as "[1,2]".
 */
package fi.daldaria.tvtracker.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/** Text that is not a JSON array of numbers gives an empty list. */
fun parseSeasons(json: String): List<Int> =
  runCatching { Json.parseToJsonElement(json).jsonArray.map { it.jsonPrimitive.int } }.getOrDefault(emptyList())

fun seasonsToJson(seasons: List<Int>): String = JsonArray(seasons.map { JsonPrimitive(it) }).toString()

/** "Kausi 1" for one season, "Kaudet 1, 2, 4" for more, sorted. */
fun String.seasonsSummary(): String {
  val s = parseSeasons(this).sorted()
  return when (s.size) {
    0 -> "Ei kausia"
    1 -> "Kausi ${s[0]}"
    else -> "Kaudet ${s.joinToString(", ")}"
  }
}
