/*
 * Room database with seven entity tables at schema version 1, one DAO per table, and a
 * process-wide instance made with double-checked locking.
 */
package fi.daldaria.tvtracker.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Changing any entity's columns needs a higher version. exportSchema = false writes no schema
 * file.
 */
@Database(
    entities = [Archived::class, WatchedMovie::class, WatchedShow::class,
                Upcoming::class, Weekly::class, Watchlist::class, ShowWatchlist::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun archivedDao(): ArchivedDao
    abstract fun showWatchlistDao(): ShowWatchlistDao
    abstract fun upcomingDao(): UpcomingDao
    abstract fun watchedMovieDao(): WatchedMovieDao
    abstract fun watchedShowDao(): WatchedShowDao
    abstract fun watchlistDao(): WatchlistDao
    abstract fun weeklyDao(): WeeklyDao

    companion object {
        /**
         * Volatile makes the assignment visible to threads that read it outside the lock.
         */
        @Volatile private var INSTANCE: AppDatabase? = null
        fun get(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // The second null check stops two threads that both saw null from building two
                // databases.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, "tvtracker.db"
                ).build().also { INSTANCE = it }
            }
    }
}
