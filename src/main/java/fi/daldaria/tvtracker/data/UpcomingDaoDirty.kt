/*
 * Exposes UpcomingDao.dirty as a no-argument suspend function returning an Upcoming list.
 */
package fi.daldaria.tvtracker.data

class UpcomingDaoDirty(private val dao: UpcomingDao) : suspend () -> List<Upcoming> by dao::dirty
