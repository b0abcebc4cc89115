/*
 * Menu item click: it passes the chosen weekday to onSelect first, then collapses the dropdown
 * through the shared flag.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

class EditSheetWeekdayItemClick(
  private val onSelect: (String) -> Unit,
  private val day: String,
  private val expanded: MutableState<Boolean>,
) : () -> Unit {
  override operator fun invoke() {
    onSelect(day)
    expanded.value = false
  }
}
