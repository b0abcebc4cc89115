/*
 * Maps a Watchlist to SyncEngine.Meta, passing id, updatedAt, deleted and dirty positionally.
 */
package fi.daldaria.tvtracker.data

object WatchlistToMeta : (Watchlist) -> SyncEngine.Meta by {
    SyncEngine.Meta(it.id, it.updatedAt, it.deleted, it.dirty)
}
