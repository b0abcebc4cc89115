/*
 * Wraps the DAO's upsert of one watched movie as a suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedMovieUpsertRef(private val dao: WatchedMovieDao) : suspend (WatchedMovie) -> Unit {
    override suspend operator fun invoke(x: WatchedMovie) = dao.upsert(x)
}
