/*
 * Exposes UpcomingDao.upsert as a suspend function that stores one Upcoming row.
 */
package fi.daldaria.tvtracker.data

class UpcomingDaoUpsert(private val dao: UpcomingDao) : suspend (Upcoming) -> Unit by dao::upsert
