/*
 * Exposes WatchlistDao.upsert as a suspend function that stores one Watchlist row.
 */
package fi.daldaria.tvtracker.data

class WatchlistDaoUpsert(private val dao: WatchlistDao) : suspend (Watchlist) -> Unit by dao::upsert
