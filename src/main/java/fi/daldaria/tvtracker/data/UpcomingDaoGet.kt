/*
 * Exposes UpcomingDao.get as a suspend lookup by string id, possibly returning null.
 */
package fi.daldaria.tvtracker.data

class UpcomingDaoGet(private val dao: UpcomingDao) : suspend (String) -> Upcoming? by dao::get
