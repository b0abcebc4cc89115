/*
 * Holds the string helpers shared by the sync mappers: stripping whitespace from a token and
 * reading JSON string fields leniently.
 */
package fi.daldaria.tvtracker.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Removes every whitespace character, including inner ones, so " ab cd " becomes "abcd".
 */
fun cleanToken(value: String): String = buildString { for (c in value) if (!c.isWhitespace()) append(c) }

// Primitive content of the key; empty when the key is missing or holds null
internal fun JsonObject.str(key: String): String = this[key]?.jsonPrimitive?.contentOrNull ?: ""
