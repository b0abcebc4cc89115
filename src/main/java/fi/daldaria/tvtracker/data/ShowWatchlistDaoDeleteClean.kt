/*
 * Exposes ShowWatchlistDao.deleteClean as a no-argument suspend function that returns nothing.
 */
package fi.daldaria.tvtracker.data

class ShowWatchlistDaoDeleteClean(private val dao: ShowWatchlistDao) : suspend () -> Unit by dao::deleteClean
