/*
 * Places an edit icon and then a delete icon in a row for one upcoming show. Edit only writes
 * Editor.EditUpcoming to the shared editor state. Delete calls the view model at once through
 * DeleteUpcoming.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import fi.daldaria.tvtracker.data.Upcoming
import fi.daldaria.tvtracker.ui.theme.AppColors

/** Muokkaus- ja poistonapit tulevalle sarjalle. */
@Composable
internal fun RowScope.UpcomingActions(
    upcoming: Upcoming,
    colors: AppColors,
    editor: MutableState<Editor?>,
    vm: TrackerViewModel,
) {
  // Kept across recompositions while upcoming stays equal. The delete handler is rebuilt each
  // time.
  val onEdit = remember(upcoming) { EditUpcomingAction(upcoming, editor) }
  ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.textMuted, onEdit)
  ActionIcon(
    Icons.Filled.DeleteOutline,
    "Poista",
    colors.danger,
    DeleteUpcoming(vm, upcoming),
  )
}
