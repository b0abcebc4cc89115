/*
 * Places an edit icon and then a delete icon in a row for one watched movie. Editing is handed to
 * EditWatchedMovie along with the shared editor state. Deleting goes straight to the view model
 * through DeleteWatchedMovie. The icons appear in the order they are called.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import fi.daldaria.tvtracker.data.WatchedMovie
import fi.daldaria.tvtracker.ui.theme.AppColors

/** Muokkaus- ja poistonapit katsotulle elokuvalle. */
@Composable
internal fun RowScope.WatchedMovieActions(
    movie: WatchedMovie,
    colors: AppColors,
    editor: MutableState<Editor?>,
    vm: TrackerViewModel,
) {
  // Keyed on movie, so the same handler object is kept across recompositions until a different
  // movie value arrives. The delete handler below is built anew on every recomposition.
  val onEdit = remember(movie) { EditWatchedMovieAction(movie, editor) }
  ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.textMuted, onEdit)
  ActionIcon(
    Icons.Filled.DeleteOutline,
    "Poista",
    colors.danger,
    DeleteWatchedMovie(vm, movie),
  )
}
