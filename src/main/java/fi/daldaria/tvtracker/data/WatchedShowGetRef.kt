/*
 * Wraps the DAO's lookup of one watched show by id.
 */
package fi.daldaria.tvtracker.data

class WatchedShowGetRef(private val dao: WatchedShowDao) : suspend (String) -> WatchedShow? {
    override suspend operator fun invoke(id: String): WatchedShow? = dao.get(id)
}
