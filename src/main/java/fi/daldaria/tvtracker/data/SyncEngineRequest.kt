/*
 * Runs sync in the engine's own scope after waiting delayMs, without blocking the caller.
 */
package fi.daldaria.tvtracker.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Käynnistää synkkauksen annetun viiveen jälkeen. */
internal fun SyncEngine.requestSync(delayMs: Long = 0) {
    scope.launch {
        delay(delayMs)
        scope.launch { sync() }
    }
}
