/*
 * Room DAO for show watch list rows, which carry deleted and dirty flags instead of being removed
 * at once.
 */
package fi.daldaria.tvtracker.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface ShowWatchlistDao {
    /**
     * Emits a new list on each table change, hiding rows flagged deleted and sorted by name.
     */
    @Query("SELECT * FROM show_watchlist WHERE deleted = 0 ORDER BY name ASC")
    fun observe(): Flow<List<ShowWatchlist>>

    @Query("SELECT * FROM show_watchlist") suspend fun everything(): List<ShowWatchlist>
    @Query("SELECT * FROM show_watchlist WHERE id = :id") suspend fun get(id: String): ShowWatchlist?
    @Upsert suspend fun upsertAll(items: List<ShowWatchlist>)
    @Upsert suspend fun upsert(item: ShowWatchlist)
    /**
     * Removes only rows that are both flagged deleted and no longer dirty.
     */
    @Query("DELETE FROM show_watchlist WHERE deleted = 1 AND dirty = 0") suspend fun deleteClean()
    @Query("SELECT * FROM show_watchlist WHERE dirty = 1") suspend fun dirty(): List<ShowWatchlist>
}
