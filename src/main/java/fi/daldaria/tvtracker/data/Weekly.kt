package fi.daldaria.tvtracker.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A weekly show that repeats every week. */
@Entity(tableName = "weekly")
data class Weekly(
  @PrimaryKey val id: String,
  val name: String,
  val weekday: String,        // Finnish weekday name
  val platform: String,
  val platformCustom: String = "",
  val updatedAt: Long = 0,
  val deleted: Boolean = false,    // soft-delete tombstone
  val dirty: Boolean = false,      // local change not yet synced
)
