/*
 * Stores an EditWatchedMovie editor holding the given movie in the shared editor state. Unlike the
 * new-movie action, it passes the existing movie instead of null.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.runtime.MutableState
import fi.daldaria.tvtracker.data.WatchedMovie

/** Opens the editor for an existing watched movie. */
internal class EditWatchedMovieAction(
    private val movie: WatchedMovie,
    private val editor: MutableState<Editor?>
) : () -> Unit {
    override fun invoke() {
        editor.value = Editor.EditWatchedMovie(movie)
    }
}
