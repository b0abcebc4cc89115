/*
 * Holds a single database and repository for the whole app and starts a background job that seeds
 * data, then moves upcoming items. That job's Deferred goes to the SyncEngine built right after,
 * so sync can wait for startup work. Every later repository write then calls
 * sync.requestSync(2000).
 */
package fi.daldaria.tvtracker

import android.app.Application
import fi.daldaria.tvtracker.data.AppDatabase
import fi.daldaria.tvtracker.data.Repository
import fi.daldaria.tvtracker.data.Seeder
import fi.daldaria.tvtracker.data.SyncEngine
import fi.daldaria.tvtracker.data.requestSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Sovellusluokka. Pitää tietokannan, repositorion ja SyncEnginen koko sovelluksen
 * elinkaaren ajan ja kokoaa synkronoinnin riippuvuudet yhteen paikkaan.
 */
class TvTrackerApp : Application() {

    /** Sovellustason scope taustatöille; ei peruunnu näkymän mukana. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val database: AppDatabase by lazy { AppDatabase.get(this) }
    val repository: Repository by lazy { Repository(database) }

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sync: SyncEngine
        private set

    override fun onCreate() {
        super.onCreate()

        // Käynnistystyö: esitäyttö ja tulevien siirto. SyncEngine saa työn Deferredinä.
        val seedJob = appScope.async {
            Seeder.seedIfNeeded(this@TvTrackerApp, database)
            // Runs only after seeding returns, because both steps run one after the other in the
            // same coroutine.
            repository.checkAndMoveUpcoming()
        }
        // The job is passed without being awaited, so onCreate never blocks on it. SupervisorJob
        // keeps a failure here from cancelling other appScope work.
        sync = SyncEngine(this, database, repository, appScope, seedJob)

        // Jokainen paikallinen kirjoitus pyytää synkronointia 2 s viiveellä.
        repository.onWrite = { sync.requestSync(2000) }
    }
}
