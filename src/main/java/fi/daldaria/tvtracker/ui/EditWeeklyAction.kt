/*
 * Opens the editor for an existing weekly show by storing Editor.EditWeekly with that show in the
 * shared editor state.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState
import fi.daldaria.tvtracker.data.Weekly

internal class EditWeeklyAction(
    private val weekly: Weekly,
    private val editor: MutableState<Editor?>,
) : () -> Unit {
  override fun invoke() {
    editor.value = Editor.EditWeekly(weekly)
  }
}
