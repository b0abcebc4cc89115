package fi.daldaria.tvtracker.data

import androidx.room.Entity
import androidx.room.PrimaryKey

// Soft-deleted (deleted = true) rather than removed.
@Entity(tableName = "watchedMovies")
data class WatchedMovie(
    @PrimaryKey val id: String,
    val name: String,
    val date: String,
    val updatedAt: Long = 0,
    val deleted: Boolean = false,
    val dirty: Boolean = false,
)
