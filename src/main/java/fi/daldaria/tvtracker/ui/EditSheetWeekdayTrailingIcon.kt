/*
 * A composable that draws the dropdown arrow, reading the shared expanded flag so the arrow
 * matches whether the menu is open.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class EditSheetWeekdayTrailingIcon(
  private val expanded: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke() {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
  }
}
