/*
 * A no-argument callback that resets the shared editor state to null.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

private class ClearEditor(private val editor: MutableState<Editor?>) : () -> Unit {
    override fun invoke() {
        editor.value = null
    }
}
