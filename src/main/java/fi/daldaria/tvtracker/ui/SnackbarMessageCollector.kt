/*
 * Collects a flow of strings by showing each one in a snackbar. Because showSnackbar suspends
 * until the snackbar is dismissed, messages appear one at a time.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/** Shows each incoming snackbar message in the app's snackbar host. */
internal class SnackbarMessageCollector(
    private val snackbar: SnackbarHostState
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        snackbar.showSnackbar(value)
    }
}
