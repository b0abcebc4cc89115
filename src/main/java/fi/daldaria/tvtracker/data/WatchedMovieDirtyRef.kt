/*
 * Wraps the DAO's query for dirty watched movies as a suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedMovieDirtyRef(private val dao: WatchedMovieDao) : suspend () -> List<WatchedMovie> {
    override suspend operator fun invoke(): List<WatchedMovie> = dao.dirty()
}
