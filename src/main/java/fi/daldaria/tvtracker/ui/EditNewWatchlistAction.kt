/*
 * Stores Editor.EditWatchlist(null) in the shared editor state, the blank form for a new watchlist
 * item.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

/** Opens the editor for a new watchlist item. */
internal class EditNewWatchlistAction(
    private val editor: MutableState<Editor?>
) : () -> Unit {
    override fun invoke() {
        editor.value = Editor.EditWatchlist(null)
    }
}
