/*
 * Draws three action icons in a row for one watchlist entry, in the fixed order mark-watched,
 * edit, delete. Mark-watched and delete pass the entry's id to the tracker view model, with delete
 * also naming the "show-watchlist" collection. Edit instead writes an EditShowWatchlist for the
 * entry into the shared editor state.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import fi.daldaria.tvtracker.data.ShowWatchlist
import fi.daldaria.tvtracker.ui.theme.AppColors

private class WatchlistItemActions(
    private val colors: AppColors,
    private val watchlist: ShowWatchlist,
    private val vm: TrackerViewModel,
    private val editor: MutableState<Editor?>,
) {
    @Composable
    operator fun RowScope.invoke() {
        ActionIcon(
            Icons.Filled.Check,
            "Merkitse katsotuksi",
            colors.accent,
            { vm.moveShowToWatched(watchlist.id) },
        )
        // The edit callback is kept across recompositions until the item changes
        val onEdit: () -> Unit = remember(watchlist) {
            { editor.value = Editor.EditShowWatchlist(watchlist) }
        }
        ActionIcon(
            Icons.Filled.Edit,
            "Muokkaa",
            colors.textMuted,
            onEdit,
        )
        ActionIcon(
            Icons.Filled.DeleteOutline,
            "Poista",
            colors.danger,
            { vm.delete("show-watchlist", watchlist.id) },
        )
    }
}
