/*
 * Room queries over the upcoming table: observe and all skip soft-deleted rows, while get,
 * everything and dirty still return them.
 */
package fi.daldaria.tvtracker.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface UpcomingDao {
    /**
     * Re-emits whenever the table changes; startDate sorts as text.
     */
    @Query("SELECT * FROM upcoming WHERE deleted = 0 ORDER BY startDate")
    fun observe(): Flow<List<Upcoming>>

    @Query("SELECT * FROM upcoming WHERE id = :id")
    suspend fun get(id: String): Upcoming?

    @Query("SELECT * FROM upcoming")
    suspend fun everything(): List<Upcoming>

    @Query("SELECT * FROM upcoming WHERE deleted = 0")
    suspend fun all(): List<Upcoming>

    @Query("SELECT * FROM upcoming WHERE dirty = 1")
    suspend fun dirty(): List<Upcoming>

    @Upsert
    suspend fun upsert(item: Upcoming)

    @Upsert
    suspend fun upsertAll(items: List<Upcoming>)

    /**
     * Purges soft-deleted rows only once their dirty flag is cleared.
     */
    @Query("DELETE FROM upcoming WHERE deleted = 1 AND dirty = 0")
    suspend fun deleteClean()
}
