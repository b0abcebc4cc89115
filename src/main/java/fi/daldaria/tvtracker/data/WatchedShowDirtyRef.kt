/*
 * Wraps the DAO's query for dirty watched shows as a suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedShowDirtyRef(private val dao: WatchedShowDao) : suspend () -> List<WatchedShow> {
    override suspend operator fun invoke(): List<WatchedShow> = dao.dirty()
}
