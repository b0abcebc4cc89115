/*
 * Exposes UpcomingDao.deleteClean as a no-argument suspend function that returns nothing.
 */
package fi.daldaria.tvtracker.data

class UpcomingDaoDeleteClean(private val dao: UpcomingDao) : suspend () -> Unit by dao::deleteClean
