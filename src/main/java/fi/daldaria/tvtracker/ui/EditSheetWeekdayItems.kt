/*
 * Builds one dropdown item for each entry of WEEKDAYS, in list order; each item shows its day
 * through EditSheetWeekdayLabel and, when clicked, reports the day and closes the menu.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import fi.daldaria.tvtracker.model.WEEKDAYS
import fi.daldaria.tvtracker.ui.theme.AppColors

class EditSheetWeekdayItems(
  private val onSelect: (String) -> Unit,
  private val c: AppColors,
  private val expanded: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    for (day in WEEKDAYS) {
      // The click object is remembered with onSelect and day as keys, so recompositions reuse it
      // until either of them changes.
      DropdownMenuItem(
        text = { EditSheetWeekdayLabel(day, c)() },
        onClick = remember(onSelect, day) { EditSheetWeekdayItemClick(onSelect, day, expanded) },
      )
    }
  }
}
