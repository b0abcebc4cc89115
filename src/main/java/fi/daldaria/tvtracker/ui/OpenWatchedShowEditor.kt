/*
 * A no-argument callback that opens the watched-show editor by storing EditWatchedShow(null) in
 * the shared editor state.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

private class OpenWatchedShowEditor(
    private val editor: MutableState<Editor?>,
) : () -> Unit {
    override fun invoke() {
        editor.value = Editor.EditWatchedShow(null)
    }
}
