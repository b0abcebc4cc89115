/*
 * Exposes UpcomingDao.everything as a no-argument suspend function returning an Upcoming list.
 */
package fi.daldaria.tvtracker.data

class UpcomingDaoEverything(private val dao: UpcomingDao) : suspend () -> List<Upcoming> by dao::everything
