package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.Composable
import fi.daldaria.tvtracker.data.Weekly

/** Näyttää viikoittaisen sarjan alustan merkkinä. */
@Composable
fun WeeklyPlatformBadge(weekly: Weekly) =
  PlatformBadge(weekly.platform, weekly.platformCustom)
