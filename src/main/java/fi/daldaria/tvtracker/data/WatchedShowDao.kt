/*
 * Room queries over the watchedShows table; only observe hides soft-deleted rows, and upsert
 * replaces any row sharing the id.
 */
package fi.daldaria.tvtracker.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchedShowDao {
    /**
     * Sorted by name; the seasons JSON string is returned unparsed.
     */
    @Query("SELECT * FROM watchedShows WHERE deleted = 0 ORDER BY name")
    fun observe(): Flow<List<WatchedShow>>

    @Query("SELECT * FROM watchedShows WHERE id = :id")
    suspend fun get(id: String): WatchedShow?

    @Query("SELECT * FROM watchedShows")
    suspend fun everything(): List<WatchedShow>

    @Query("SELECT * FROM watchedShows WHERE dirty = 1")
    suspend fun dirty(): List<WatchedShow>

    @Upsert
    suspend fun upsert(item: WatchedShow)

    @Upsert
    suspend fun upsertAll(items: List<WatchedShow>)

    /**
     * Removes only rows both soft-deleted and no longer dirty.
     */
    @Query("DELETE FROM watchedShows WHERE deleted = 1 AND dirty = 0")
    suspend fun deleteClean()

}
