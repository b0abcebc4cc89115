/*
 * Wraps the DAO's lookup of one watched movie by id.
 */
package fi.daldaria.tvtracker.data

class WatchedMovieGetRef(private val dao: WatchedMovieDao) : suspend (String) -> WatchedMovie? {
    override suspend operator fun invoke(id: String): WatchedMovie? = dao.get(id)
}
