/*
 * Collapses the weekday dropdown by clearing the shared expanded flag.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

class EditSheetWeekdayClose(
  private val expanded: MutableState<Boolean>,
) : () -> Unit {
  override operator fun invoke() {
    expanded.value = false
  }
}
