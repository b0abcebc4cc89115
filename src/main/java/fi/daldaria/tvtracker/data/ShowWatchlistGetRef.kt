/*
 * Wraps the DAO's lookup by id as a suspend function value.
 */
package fi.daldaria.tvtracker.data

class ShowWatchlistGetRef(private val dao: ShowWatchlistDao) : suspend (String) -> ShowWatchlist? {
    override suspend operator fun invoke(id: String): ShowWatchlist? = dao.get(id)
}
