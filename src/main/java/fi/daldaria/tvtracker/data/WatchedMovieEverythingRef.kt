/*
 * Wraps the DAO query that returns every watched movie as a suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedMovieEverythingRef(private val dao: WatchedMovieDao) : suspend () -> List<WatchedMovie> {
    override suspend operator fun invoke(): List<WatchedMovie> = dao.everything()
}
