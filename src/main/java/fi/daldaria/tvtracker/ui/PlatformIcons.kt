/*
 * Maps a streaming platform key to the drawable resource id of its logo.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.R

/**
 * Matching is exact and case-sensitive, and any unlisted key returns null.
 */
fun platformLogoRes(platform: String): Int? = when (platform) {
    "areena" -> R.drawable.logo_areena
    "disney" -> R.drawable.logo_disney
    "katsomo" -> R.drawable.logo_katsomo
    "skyshowtime" -> R.drawable.logo_skyshowtime
    "max" -> R.drawable.logo_max
    "ruutu" -> R.drawable.logo_ruutu
    "starchannel" -> R.drawable.logo_starchannel
    "netflix" -> R.drawable.logo_netflix
    else -> null
}
