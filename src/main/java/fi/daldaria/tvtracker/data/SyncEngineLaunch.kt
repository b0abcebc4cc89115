/*
 * Runs initialSync while the initialDone preference is false or absent, and normalSync otherwise,
 * inside the caller-supplied scope.
 */
package fi.daldaria.tvtracker.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Synkkaa taustalla (ensimmäinen = initialSync, muut = normalSync). */
fun SyncEngine.launchSync(scope: CoroutineScope, token: String) {
    scope.launch {
        if (!prefs.getBoolean("initialDone", false)) initialSync(token) else normalSync(token)
    }
}
