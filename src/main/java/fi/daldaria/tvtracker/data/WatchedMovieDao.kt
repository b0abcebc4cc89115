/*
 * Room queries over the watchedMovies table; only observe filters out soft-deleted rows, so get,
 * everything and dirty include them.
 */
package fi.daldaria.tvtracker.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchedMovieDao {
    /**
     * Newest date first, compared as text; re-emits on table changes.
     */
    @Query("SELECT * FROM watchedMovies WHERE deleted = 0 ORDER BY date DESC")
    fun observe(): Flow<List<WatchedMovie>>

    @Query("SELECT * FROM watchedMovies WHERE id = :id")
    suspend fun get(id: String): WatchedMovie?

    @Query("SELECT * FROM watchedMovies")
    suspend fun everything(): List<WatchedMovie>

    @Query("SELECT * FROM watchedMovies WHERE dirty = 1")
    suspend fun dirty(): List<WatchedMovie>

    @Upsert
    suspend fun upsert(item: WatchedMovie)

    @Upsert
    suspend fun upsertAll(items: List<WatchedMovie>)

    /**
     * Dirty soft-deleted rows survive until their flag is cleared.
     */
    @Query("DELETE FROM watchedMovies WHERE deleted = 1 AND dirty = 0")
    suspend fun deleteClean()

}
