/*
 * Room access to the weekly table: live and one-shot reads that hide soft-deleted rows, a full
 * read that includes tombstones, lookups by id or dirty flag, replace-on-conflict writes, and
 * purging of tombstones.
 */
package fi.daldaria.tvtracker.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WeeklyDao {
  @Query("SELECT * FROM weekly WHERE deleted = 0")
  fun observe(): Flow<List<Weekly>>

  @Query("SELECT * FROM weekly WHERE deleted = 0")
  suspend fun all(): List<Weekly>

  @Query("SELECT * FROM weekly") // including tombstones
  suspend fun everything(): List<Weekly>

  @Query("SELECT * FROM weekly WHERE id = :id")
  suspend fun get(id: String): Weekly?

  @Query("SELECT * FROM weekly WHERE dirty = 1")
  suspend fun dirty(): List<Weekly>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun upsert(item: Weekly)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun upsertAll(items: List<Weekly>)

  /**
   * Only tombstones with dirty = 0 are removed, so a deletion not yet synced stays in the table.
   */
  @Query("DELETE FROM weekly WHERE deleted = 1 AND dirty = 0")
  suspend fun deleteClean()
}
