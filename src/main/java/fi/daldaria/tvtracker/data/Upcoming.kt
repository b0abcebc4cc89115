package fi.daldaria.tvtracker.data

import androidx.room.Entity
import androidx.room.PrimaryKey

// Soft-deleted (deleted = true) rather than removed.
@Entity(tableName = "upcoming")
data class Upcoming(
    @PrimaryKey val id: String,
    val name: String,
    val startDate: String,
    val platform: String,
    val platformCustom: String = "",
    val updatedAt: Long = 0,
    val deleted: Boolean = false,
    val dirty: Boolean = false,
)
