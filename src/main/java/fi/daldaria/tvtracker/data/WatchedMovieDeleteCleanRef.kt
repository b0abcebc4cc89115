/*
 * Wraps the DAO's deleteClean call as a no-argument suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedMovieDeleteCleanRef(private val dao: WatchedMovieDao) : suspend () -> Unit {
    override suspend operator fun invoke() = dao.deleteClean()
}
