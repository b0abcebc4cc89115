/*
 * Passes id, updatedAt, deleted and dirty positionally, so their order must match SyncEngine.Meta.
 */
package fi.daldaria.tvtracker.data

/** Extracts the sync metadata of an archived row. */
object ArchivedToMeta : (Archived) -> SyncEngine.Meta by {
    SyncEngine.Meta(it.id, it.updatedAt, it.deleted, it.dirty)
}
