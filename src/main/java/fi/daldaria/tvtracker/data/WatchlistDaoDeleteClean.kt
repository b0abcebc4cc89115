/*
 * Exposes WatchlistDao.deleteClean as a no-argument suspend function that returns nothing.
 */
package fi.daldaria.tvtracker.data

class WatchlistDaoDeleteClean(private val dao: WatchlistDao) : suspend () -> Unit by dao::deleteClean
