package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.Composable
import fi.daldaria.tvtracker.data.Upcoming

/** Näyttää tulevan sarjan alustan merkkinä. */
@Composable
fun UpcomingPlatformBadge(upcoming: Upcoming) =
  PlatformBadge(upcoming.platform, upcoming.platformCustom)
