/*
 * Composable helpers for the sync button and the per-item action rows. Each action icon either
 * calls a view model method with the item's id or stores an editor for that item in the shared
 * editor state. The sync button only sets a shared flag to true.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import fi.daldaria.tvtracker.data.SyncStatus
import fi.daldaria.tvtracker.data.WatchedShow
import fi.daldaria.tvtracker.data.Watchlist
import fi.daldaria.tvtracker.ui.theme.AppColors

/**
 * Reading syncStatus.value here makes the slot recompose when the status changes. A click only
 * sets showSync to true and never resets it.
 */
@Composable
internal fun SyncButtonSlot(syncStatus: State<SyncStatus>, showSync: MutableState<Boolean>) =
    SyncButton(syncStatus.value) { showSync.value = true }

@Composable
internal fun RowScope.WatchedShowActions(
    colors: AppColors,
    show: WatchedShow,
    vm: TrackerViewModel,
    editor: MutableState<Editor?>
) {
    ActionIcon(Icons.Filled.AddCircleOutline, "Lisää kausi", colors.accent, onClick = { vm.addSeason(show.id) })
    ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.textMuted, onClick = { editor.value = Editor.EditWatchedShow(show) })
    // The first argument of delete names the collection, and that name differs between the two
    // action rows.
    ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger, onClick = { vm.delete("watched-shows", show.id) })
}

@Composable
internal fun RowScope.WatchlistActions(
    colors: AppColors,
    watchlist: Watchlist,
    vm: TrackerViewModel,
    editor: MutableState<Editor?>
) {
    ActionIcon(Icons.Filled.Check, "Merkitse katsotuksi", colors.accent, onClick = { vm.moveMovieToWatched(watchlist.id) })
    ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.textMuted, onClick = { editor.value = Editor.EditWatchlist(watchlist) })
    // Works like the watched-show row but uses the "watchlist" collection name. The check icon
    // calls moveMovieToWatched instead of adding a season.
    ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger, onClick = { vm.delete("watchlist", watchlist.id) })
}
