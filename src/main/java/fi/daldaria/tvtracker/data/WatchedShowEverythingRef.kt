/*
 * Wraps the DAO query that returns every watched show as a suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedShowEverythingRef(private val dao: WatchedShowDao) : suspend () -> List<WatchedShow> {
    override suspend operator fun invoke(): List<WatchedShow> = dao.everything()
}
