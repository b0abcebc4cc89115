package fi.daldaria.tvtracker.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A show on the user's watch list.
 */
@Entity(tableName = "show_watchlist")
data class ShowWatchlist(
    @PrimaryKey val id: String,
    val name: String,

    val updatedAt: Long = 0L,
    val deleted: Boolean = false,
    val dirty: Boolean = false,
)
