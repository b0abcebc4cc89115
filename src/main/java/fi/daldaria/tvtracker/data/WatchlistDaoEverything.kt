/*
 * Exposes WatchlistDao.everything as a no-argument suspend function returning a Watchlist list.
 */
package fi.daldaria.tvtracker.data

class WatchlistDaoEverything(private val dao: WatchlistDao) : suspend () -> List<Watchlist> by dao::everything
