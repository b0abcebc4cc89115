/*
 * Stores Editor.EditWatchedMovie(null) in the shared editor state, the blank form for a new
 * watched movie.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState

/** Opens the editor for a new watched movie. */
internal class EditNewWatchedMovieAction(
    private val editor: MutableState<Editor?>
) : () -> Unit {
    override fun invoke() {
        editor.value = Editor.EditWatchedMovie(null)
    }
}
