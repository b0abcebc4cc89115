/*
 * Wraps the DAO's upsert of one watchlist row as a suspend function.
 */
package fi.daldaria.tvtracker.data

class ShowWatchlistUpsertRef(private val dao: ShowWatchlistDao) : suspend (ShowWatchlist) -> Unit {
    override suspend operator fun invoke(x: ShowWatchlist) = dao.upsert(x)
}
