/*
 * Hosts the Compose UI. It builds a TrackerViewModel from the app's repository, chooses a light or
 * dark theme, and passes both the model and the app's sync object to TrackerScreen. Lifecycle
 * effects tie date refreshes and sync requests to the activity becoming visible or hidden.
 */
package fi.daldaria.tvtracker.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import fi.daldaria.tvtracker.TvTrackerApp
import fi.daldaria.tvtracker.data.requestSync
import fi.daldaria.tvtracker.ui.theme.TvTrackerTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val app = application as TvTrackerApp
        val prefs = getSharedPreferences("tvt", MODE_PRIVATE)
        setContent {
            // Taken from the current configuration, this only decides the theme when no "theme"
            // preference has been saved.
            val systemDark = (resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
            // A saved theme choice overrides the system night mode
            val dark = remember {
                mutableStateOf(
                    prefs.getString("theme", null)?.let { it == "dark" } ?: systemDark
                )
            }
            TvTrackerTheme(darkTheme = dark.value) {
                val vm: TrackerViewModel = viewModel(factory = TrackerViewModel.Factory(app.repository))
                // Runs on every ON_START, so dates are recomputed and a sync is requested after
                // returning from the background.
                LifecycleEventEffect(Lifecycle.Event.ON_START) { vm.refreshDates(); app.sync.requestSync() }
                LifecycleEventEffect(Lifecycle.Event.ON_STOP) { app.sync.requestSync() }
                // The toggle flips the state first and then stores the new value, so the saved
                // "dark" or "light" always matches the shown theme.
                TrackerScreen(vm, app.sync, dark.value) { dark.value = !dark.value; prefs.edit().putString("theme", if (dark.value) "dark" else "light").apply() }
            }
        }
    }
}
