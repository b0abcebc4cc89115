/*
 * Date-picker confirm action: reads the selected millis in UTC, where the picker keeps its dates,
 * and passes the ISO date to onChange, then hides the dialog.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.ZoneOffset

class EditSheetDateFieldConfirm(
  private val state: DatePickerState,
  private val onChange: (String) -> Unit,
  private val show: MutableState<Boolean>,
) : () -> Unit {
  override operator fun invoke() {
    // With no selection, onChange is skipped and the dialog only closes.
    state.selectedDateMillis?.let {
      onChange(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString())
    }
    show.value = false
  }
}
