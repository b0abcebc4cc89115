/*
 * Streaming platforms: the keys of ui/PlatformIcons.kt with their display names, plus "other",
 * whose name is the user's own text.
 */
package fi.daldaria.tvtracker.model

const val OTHER_PLATFORM = "other"

val PLATFORMS: Map<String, String> = linkedMapOf(
  "areena" to "Yle Areena",
  "disney" to "Disney+",
  "katsomo" to "MTV Katsomo",
  "skyshowtime" to "SkyShowtime",
  "max" to "Max",
  "ruutu" to "Ruutu",
  "starchannel" to "Star Channel",
  "netflix" to "Netflix",
  OTHER_PLATFORM to "Muu",
)

/** A known key gives its name; "other" (or an unknown key) gives the custom text, else "Muu". */
fun platformLabel(platform: String, custom: String): String =
  PLATFORMS[platform]?.takeIf { platform != OTHER_PLATFORM } ?: custom.trim().ifBlank { "Muu" }

/** Letters for the letter badge: the initials of a name of several words, else its first two letters. */
fun platformAbbrev(platform: String, custom: String): String {
  val words = platformLabel(platform, custom).split(' ').filter { it.isNotBlank() }
  return (if (words.size > 1) words.take(2).joinToString("") { it.take(1) } else words.first().take(2)).uppercase()
}
