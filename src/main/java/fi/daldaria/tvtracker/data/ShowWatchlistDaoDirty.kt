/*
 * Exposes ShowWatchlistDao.dirty as a no-argument suspend function returning a ShowWatchlist list.
 */
package fi.daldaria.tvtracker.data

class ShowWatchlistDaoDirty(private val dao: ShowWatchlistDao) : suspend () -> List<ShowWatchlist> by dao::dirty
