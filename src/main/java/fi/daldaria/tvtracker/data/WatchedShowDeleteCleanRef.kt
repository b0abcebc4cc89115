/*
 * Wraps the DAO's deleteClean call as a no-argument suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedShowDeleteCleanRef(private val dao: WatchedShowDao) : suspend () -> Unit {
    override suspend operator fun invoke() = dao.deleteClean()
}
