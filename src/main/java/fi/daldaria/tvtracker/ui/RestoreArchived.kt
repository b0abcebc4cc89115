/*
 * Receives the archived item only when called and stores Editor.Restore for it in the editor
 * state, without calling the view model.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState
import fi.daldaria.tvtracker.data.Archived

internal class RestoreArchived(
    private val editor: MutableState<Editor?>,
) : (Archived) -> Unit {
  override fun invoke(archived: Archived) {
    editor.value = Editor.Restore(archived)
  }
}
