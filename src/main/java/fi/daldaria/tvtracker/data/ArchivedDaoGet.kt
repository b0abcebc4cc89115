/*
 * Exposes ArchivedDao.get as a suspend lookup by string id, possibly returning null.
 */
package fi.daldaria.tvtracker.data

class ArchivedDaoGet(private val dao: ArchivedDao) : suspend (String) -> Archived? by dao::get
