/*
 * Immutable status value; every field except configured has a default.
 */
package fi.daldaria.tvtracker.data

data class SyncStatus(
    val configured: Boolean,
    val running: Boolean = false,
    val lastSync: Long = 0,
    val error: String? = null,
)
