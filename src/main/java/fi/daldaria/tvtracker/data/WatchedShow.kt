package fi.daldaria.tvtracker.data

import androidx.room.Entity
import androidx.room.PrimaryKey

// One row per show; seasons stored as a JSON array of watched season
// numbers. Soft-deleted (deleted = true) rather than removed.
@Entity(tableName = "watchedShows")
data class WatchedShow(
    @PrimaryKey val id: String,
    val name: String,
    val seasons: String = "[1]",
    val updatedAt: Long = 0,
    val deleted: Boolean = false,
    val dirty: Boolean = false,
)
