/*
 * Copies a watchlist row's id, timestamp, deleted and dirty flags into SyncEngine.Meta.
 */
package fi.daldaria.tvtracker.data

object ShowWatchlistToMeta : (ShowWatchlist) -> SyncEngine.Meta {
    override fun invoke(x: ShowWatchlist) = SyncEngine.Meta(x.id, x.updatedAt, x.deleted, x.dirty)
}
