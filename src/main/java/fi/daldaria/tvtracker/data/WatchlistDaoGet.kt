/*
 * Exposes WatchlistDao.get as a suspend lookup by string id, possibly returning null.
 */
package fi.daldaria.tvtracker.data

class WatchlistDaoGet(private val dao: WatchlistDao) : suspend (String) -> Watchlist? by dao::get
