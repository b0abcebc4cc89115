/*
 * Copies a watched movie's id, timestamp, deleted and dirty flags into SyncEngine.Meta.
 */
package fi.daldaria.tvtracker.data

object WatchedMovieToMeta : (WatchedMovie) -> SyncEngine.Meta {
    override fun invoke(x: WatchedMovie) = SyncEngine.Meta(x.id, x.updatedAt, x.deleted, x.dirty)
}
