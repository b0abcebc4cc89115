/*
 * Wraps the DAO's upsert of one watched show as a suspend function.
 */
package fi.daldaria.tvtracker.data

class WatchedShowUpsertRef(private val dao: WatchedShowDao) : suspend (WatchedShow) -> Unit {
    override suspend operator fun invoke(x: WatchedShow) = dao.upsert(x)
}
