/*
 * Deletes one watched movie when invoked, by passing the "watched-movies" key and the movie's id
 * to vm.delete.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.WatchedMovie

internal class DeleteWatchedMovie(
    private val vm: TrackerViewModel,
    private val movie: WatchedMovie,
) : () -> Unit {
  override fun invoke() {
    vm.delete("watched-movies", movie.id)
  }
}
