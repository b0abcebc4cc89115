/*
 * Places archive, edit and delete icons in a row for one weekly show, in that order. Archive and
 * delete call the view model directly. Edit only writes Editor.EditWeekly into the shared editor
 * state, so nothing changes in the data until that editor is used.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import fi.daldaria.tvtracker.data.Weekly
import fi.daldaria.tvtracker.ui.theme.AppColors

/** Arkistointi-, muokkaus- ja poistonapit viikoittaiselle sarjalle. */
@Composable
internal fun RowScope.WeeklyActions(
    weekly: Weekly,
    colors: AppColors,
    vm: TrackerViewModel,
    editor: MutableState<Editor?>,
) {
  ActionIcon(
    Icons.Filled.Archive,
    "Arkistoi",
    colors.archive,
    ArchiveWeekly(vm, weekly),
  )
  // Remembered per weekly value, so recompositions with an equal weekly reuse this handler. The
  // archive and delete handlers are recreated each time.
  val onEdit = remember(weekly) { EditWeeklyAction(weekly, editor) }
  ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.textMuted, onEdit)
  ActionIcon(
    Icons.Filled.DeleteOutline,
    "Poista",
    colors.danger,
    DeleteWeekly(vm, weekly),
  )
}
