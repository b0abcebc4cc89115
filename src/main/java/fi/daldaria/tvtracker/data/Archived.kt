package fi.daldaria.tvtracker.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Arkistoitu kohde. */
@Entity(tableName = "archived")
data class Archived(
    @PrimaryKey val id: String,
    val name: String,
    val weekday: String,
    val platform: String,
    val platformCustom: String = "",
    val newSeasonDate: String = "",
    // --- Synkronointikentät ---
    val updatedAt: Long = 0L,       // viimeisin muutos
    val deleted: Boolean = false,   // tombstone
    val dirty: Boolean = false      // muuttunut paikallisesti, ei vielä synkronoitu
)
