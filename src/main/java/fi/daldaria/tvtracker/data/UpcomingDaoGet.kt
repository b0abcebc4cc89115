/*
 * Exposes UpcomingDao.get as a suspend lookup by string id, possibly returning null.
 */
package fi.daldaria.tvtracker.data

private class UpcomingDaoGet(private val dao: UpcomingDao) : suspend (String) -> Upcoming? by dao::get
