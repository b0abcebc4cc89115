/*
 * Exposes ShowWatchlistDao.everything as a no-argument suspend function returning a ShowWatchlist
 * list.
 */
package fi.daldaria.tvtracker.data

class ShowWatchlistDaoEverything(private val dao: ShowWatchlistDao) : suspend () -> List<ShowWatchlist> by dao::everything
