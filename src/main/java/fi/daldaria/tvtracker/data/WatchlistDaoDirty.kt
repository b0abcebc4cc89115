/*
 * Exposes WatchlistDao.dirty as a no-argument suspend function returning a Watchlist list.
 */
package fi.daldaria.tvtracker.data

class WatchlistDaoDirty(private val dao: WatchlistDao) : suspend () -> List<Watchlist> by dao::dirty
