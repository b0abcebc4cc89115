/*
 * Dismiss action for the date dialog: it only clears the shared show flag and leaves the date
 * unchanged.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

class EditSheetDateFieldDismiss(
  private val showDelegate: MutableState<Boolean>,
) : () -> Unit {
  override operator fun invoke() {
    showDelegate.value = false
  }
}
