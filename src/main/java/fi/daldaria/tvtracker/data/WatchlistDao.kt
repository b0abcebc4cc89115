/*
 * Room queries over the watchlist table, where observe alone excludes soft-deleted rows and sorts
 * the rest by name.
 */
package fi.daldaria.tvtracker.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchlistDao {
    @Query("SELECT * FROM watchlist WHERE deleted = 0 ORDER BY name")
    fun observe(): Flow<List<Watchlist>>

    @Query("SELECT * FROM watchlist WHERE id = :id")
    suspend fun get(id: String): Watchlist?

    @Query("SELECT * FROM watchlist")
    suspend fun everything(): List<Watchlist>

    /**
     * Matches soft-deleted rows as well, because deleted is not filtered.
     */
    @Query("SELECT * FROM watchlist WHERE dirty = 1")
    suspend fun dirty(): List<Watchlist>

    @Upsert
    suspend fun upsert(item: Watchlist)

    /**
     * Inserts or replaces each item by id in one call.
     */
    @Upsert
    suspend fun upsertAll(items: List<Watchlist>)

    @Query("DELETE FROM watchlist WHERE deleted = 1 AND dirty = 0")
    suspend fun deleteClean()

}
