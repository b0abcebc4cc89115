/*
 * Opens a blank weekly editor by storing Editor.EditWeekly(null) in the shared editor state.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

/** Opens the editor for a new weekly entry. */
internal class EditNewWeeklyAction(
    private val editor: MutableState<Editor?>
) : () -> Unit {
    override fun invoke() {
        editor.value = Editor.EditWeekly(null)
    }
}
