/*
 * Opens the editor for an existing upcoming show by storing Editor.EditUpcoming with it.
 * NewUpcomingEditor passes null here instead.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState
import fi.daldaria.tvtracker.data.Upcoming

internal class EditUpcomingAction(
    private val upcoming: Upcoming,
    private val editor: MutableState<Editor?>,
) : () -> Unit {
  override fun invoke() {
    editor.value = Editor.EditUpcoming(upcoming)
  }
}
