/*
 * Defines a closed set of editor states, each wrapping one record type from the data package, so a
 * `when` over Editor can cover every case without an else branch.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Archived
import fi.daldaria.tvtracker.data.ShowWatchlist
import fi.daldaria.tvtracker.data.Upcoming
import fi.daldaria.tvtracker.data.WatchedMovie
import fi.daldaria.tvtracker.data.WatchedShow
import fi.daldaria.tvtracker.data.Watchlist
import fi.daldaria.tvtracker.data.Weekly

/**
 * Every variant except Restore accepts a null item, while Restore always requires an Archived
 * value.
 */
sealed interface Editor {
    data class EditWatchlist(val item: Watchlist?) : Editor
    data class EditUpcoming(val item: Upcoming?) : Editor
    data class EditWeekly(val item: Weekly?) : Editor
    data class EditShowWatchlist(val item: ShowWatchlist?) : Editor
    data class Restore(val item: Archived) : Editor
    data class EditWatchedMovie(val item: WatchedMovie?) : Editor
    data class EditWatchedShow(val item: WatchedShow?) : Editor
    data class ShowSeason(val item: ShowWatchlist) : Editor
    data class Marathon(val item: WatchedShow) : Editor
    data class MovieWatched(val item: Watchlist) : Editor
}
