/*
 * Dismiss action for the date dialog: it only clears the shared show flag and leaves the date
 * unchanged.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

class EditSheetDateFieldDismiss(
  private val show: MutableState<Boolean>,
) : () -> Unit {
  override operator fun invoke() {
    show.value = false
  }
}
