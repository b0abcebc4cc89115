/*
 * Exposes ArchivedDao.upsert as a suspend function that stores one Archived row.
 */
package fi.daldaria.tvtracker.data

class ArchivedDaoUpsert(private val dao: ArchivedDao) : suspend (Archived) -> Unit by dao::upsert
