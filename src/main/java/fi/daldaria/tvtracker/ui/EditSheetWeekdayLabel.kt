/*
 * A composable that shows one weekday name as menu item text in the theme's text colour.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import fi.daldaria.tvtracker.ui.theme.AppColors

class EditSheetWeekdayLabel(
  private val day: String,
  private val c: AppColors,
) {
  @Composable
  operator fun invoke() {
    Text(day, color = c.text)
  }
}
