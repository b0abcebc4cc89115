/*
 * Opens an empty upcoming-show editor, since Editor.EditUpcoming gets null instead of an existing
 * item.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

internal class NewUpcomingEditor(
    private val editor: MutableState<Editor?>,
) : () -> Unit {
  override fun invoke() {
    editor.value = Editor.EditUpcoming(null)
  }
}
