/*
 * Copies a watched show's id, timestamp, deleted and dirty flags into SyncEngine.Meta.
 */
package fi.daldaria.tvtracker.data

object WatchedShowToMeta : (WatchedShow) -> SyncEngine.Meta {
    override fun invoke(x: WatchedShow) = SyncEngine.Meta(x.id, x.updatedAt, x.deleted, x.dirty)
}
