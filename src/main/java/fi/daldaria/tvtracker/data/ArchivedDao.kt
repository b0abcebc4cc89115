/*
 * Reads and writes archived rows for a soft-delete sync scheme. observe and all hide tombstones,
 * while everything and dirty also return rows for sync.
 */
package fi.daldaria.tvtracker.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ArchivedDao {
    /**
     * Room re-emits the list whenever the archived table changes.
     */
    @Query("SELECT * FROM archived WHERE deleted = 0")
    fun observe(): Flow<List<Archived>>

    @Query("SELECT * FROM archived WHERE deleted = 0")
    suspend fun all(): List<Archived>

    /** Kaikki rivit mukaan lukien tombstonet. */
    @Query("SELECT * FROM archived")
    suspend fun everything(): List<Archived>

    /** Vain paikallisesti muuttuneet. */
    @Query("SELECT * FROM archived WHERE dirty = 1")
    suspend fun dirty(): List<Archived>

    /**
     * This has no deleted filter, so it also returns tombstones.
     */
    @Query("SELECT * FROM archived WHERE id = :id")
    suspend fun get(id: String): Archived?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: Archived)

    /**
     * REPLACE overwrites whole rows, including updatedAt, deleted and dirty, so callers must set
     * those fields.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<Archived>)

    /** Poistaa tombstonet, joilla ei ole synkronoimattomia muutoksia. */
    @Query("DELETE FROM archived WHERE deleted = 1 AND dirty = 0")
    suspend fun deleteClean()
}
