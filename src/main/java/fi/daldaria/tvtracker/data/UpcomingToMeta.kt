/*
 * Maps an Upcoming to SyncEngine.Meta, passing id, updatedAt, deleted and dirty positionally.
 */
package fi.daldaria.tvtracker.data

object UpcomingToMeta : (Upcoming) -> SyncEngine.Meta by {
    SyncEngine.Meta(it.id, it.updatedAt, it.deleted, it.dirty)
}
