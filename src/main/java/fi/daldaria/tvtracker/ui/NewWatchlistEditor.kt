/*
 * Opens an empty show-watchlist editor by storing Editor.EditShowWatchlist with null in the shared
 * editor state.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

internal class NewWatchlistEditor(
    private val editor: MutableState<Editor?>,
) : () -> Unit {
  override fun invoke() {
    editor.value = Editor.EditShowWatchlist(null)
  }
}
