/*
 * Sync through the stand-in server (stubs/sync_server.py, started here on the port of sync_url):
 * two installs, each its own in-memory database and preferences, share rows under one key.
 */
package fi.daldaria.tvtracker

import android.content.Context
import android.content.ContextWrapper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import fi.daldaria.tvtracker.data.AppDatabase
import fi.daldaria.tvtracker.data.Repository
import fi.daldaria.tvtracker.data.Seeder
import fi.daldaria.tvtracker.data.SyncEngine
import fi.daldaria.tvtracker.data.Weekly
import fi.daldaria.tvtracker.data.apply
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.IOException
import java.net.Socket
import java.net.URI

/**
 * Each install has its own in-memory database and prefixed preferences, so two sync engines in one
 * process behave as separate installs sharing one server.
 */
@RunWith(AndroidJUnit4::class)
class SyncTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val dbs = mutableListOf<AppDatabase>()
    private var server: Process? = null

    /**
     * Calling waitFor after destroy lets the server process end before the next test starts
     * another one on the same port.
     */
    @After fun tearDown() {
        server?.run { destroy(); waitFor() }
        dbs.forEach { it.close() }
    }

    /**
     * Every preferences file name gets the install name as a prefix, so one install's stored token
     * and sync state never reach the other install.
     */
    private fun context(name: String) = object : ContextWrapper(app) {
        override fun getSharedPreferences(file: String, mode: Int) = super.getSharedPreferences("$name-$file", mode)
    }

    private fun install(name: String): Triple<AppDatabase, Repository, SyncEngine> {
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().also { dbs += it }
        val repo = Repository(db)
        // The engine gets an IO scope and a CompletableDeferred that is already completed, so
        // anything awaiting it continues at once.
        return Triple(db, repo, SyncEngine(context(name), db, repo, CoroutineScope(Dispatchers.IO), CompletableDeferred(Unit)))
    }

    private fun startServer() {
        val url = URI(app.getString(R.string.sync_url))
        // The Python server listens on the port taken from the sync_url resource, and its error
        // output is merged into its standard output.
        server = ProcessBuilder("python3", "stubs/sync_server.py", "${url.port}").redirectErrorStream(true).start()
        // A plain socket connect is tried every 100 ms for up to ten seconds, and the last
        // connection failure is rethrown once that deadline passes.
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            try { Socket(url.host, url.port).close(); return } catch (e: IOException) {
                if (System.currentTimeMillis() > until) throw e
                Thread.sleep(100)
            }
        }
    }

    /**
     * Install a pushes a new show and a movie it deleted locally. After initialSync the movie's
     * tombstone is gone from a and the show is no longer dirty. Install b then pulls a copy of the
     * show equal to a's and receives no movie row at all. An edit and a delete then travel through
     * normalSync in each direction, and the delete removes the row on both installs.
     */
    @Test fun roundTripBetweenTwoInstalls() = runBlocking {
        startServer()
        val (dbA, repoA, a) = install("a")
        repoA.saveWeekly(null, "Kotikatu", "Maanantai", "areena", "")
        repoA.saveWatchlist(null, "Dyyni")
        val movie = dbA.watchlistDao().everything().single().id
        repoA.delete("watchlist", movie)
        a.initialSync("avain")
        assertNull(a.status.value.error)
        assertTrue(a.status.value.lastSync > 0)
        assertNull(dbA.watchlistDao().get(movie))
        val show = dbA.weeklyDao().everything().single()
        assertFalse(show.dirty)

        val (dbB, repoB, b) = install("b")
        b.initialSync("avain")
        assertEquals(show.copy(dirty = false), dbB.weeklyDao().get(show.id))
        assertTrue(dbB.watchlistDao().everything().isEmpty())

        repoA.saveWeekly(show.id, "Kotikatu 2", "Tiistai", "areena", "")
        a.normalSync("avain")
        b.normalSync("avain")
        assertEquals("Kotikatu 2", dbB.weeklyDao().get(show.id)!!.name)

        repoB.delete("weekly", show.id)
        b.normalSync("avain")
        a.normalSync("avain")
        assertNull(dbA.weeklyDao().get(show.id))
        assertNull(dbB.weeklyDao().get(show.id))
    }

    /**
     * Install e seeds, syncs, deletes w1 and renames m1. Install f seeds the same ids later, yet
     * after its initialSync and another sync by e, e's edits hold on both sides, while the
     * untouched seeded row w2 keeps its seeded name.
     */
    @Test fun seedOfALaterInstallLosesToEditsMadeElsewhere() = runBlocking {
        startServer()
        val (dbA, repoA, a) = install("e")
        Seeder.seedIfNeeded(context("e"), dbA)
        a.initialSync("avain")
        repoA.delete("weekly", "w1")
        repoA.saveWatchlist("m1", "Dyyni 2")
        a.normalSync("avain")

        val (dbB, _, b) = install("f")
        Seeder.seedIfNeeded(context("f"), dbB)
        b.initialSync("avain")
        a.normalSync("avain")
        assertNull(dbB.weeklyDao().get("w1"))
        assertNull(dbA.weeklyDao().get("w1"))
        assertEquals("Dyyni 2", dbB.watchlistDao().get("m1")!!.name)
        assertEquals("Salatut elämät", dbB.weeklyDao().get("w2")!!.name)
    }

    /**
     * Every incoming record has updatedAt 150. A dirty row at 200 is kept, while a dirty row at
     * 100 is overwritten and becomes clean. A clean row at 300 is overwritten anyway, here with
     * the deleted flag, so only dirty rows are defended by timestamp. An unknown id is inserted.
     */
    @Test fun remoteRecordLosesOnlyToNewerDirtyRow() = runBlocking {
        val (db, _, engine) = install("c")
        db.weeklyDao().upsert(Weekly("newer", "Oma", "Maanantai", "max", "", 200, false, true))
        db.weeklyDao().upsert(Weekly("older", "Oma", "Maanantai", "max", "", 100, false, true))
        db.weeklyDao().upsert(Weekly("clean", "Oma", "Maanantai", "max", "", 300, false, false))
        val data = buildJsonObject { put("name", "Palvelin"); put("weekday", "Tiistai"); put("platform", "max") }
        engine.apply(JsonArray(listOf("newer", "older", "clean", "fresh").map { id ->
            buildJsonObject { put("tbl", "weekly"); put("id", id); put("data", data); put("updatedAt", 150); put("deleted", id == "clean") }
        }))
        assertEquals(Weekly("newer", "Oma", "Maanantai", "max", "", 200, false, true), db.weeklyDao().get("newer"))
        assertEquals(Weekly("older", "Palvelin", "Tiistai", "max", "", 150, false, false), db.weeklyDao().get("older"))
        assertEquals(Weekly("clean", "Palvelin", "Tiistai", "max", "", 150, true, false), db.weeklyDao().get("clean"))
        assertEquals("Palvelin", db.weeklyDao().get("fresh")!!.name)
    }

    /**
     * setToken strips all spaces, so " ava in " becomes "avain", and it starts a sync by itself.
     * No server is started here, so that sync fails, and the loop waits up to ten seconds for an
     * error.
     */
    @Test fun failedSyncShowsErrorAndKeepsRowsDirty() = runBlocking {
        val (db, repo, engine) = install("d")
        repo.saveWatchlist(null, "Dyyni")
        engine.setToken(" ava in ")
        assertEquals("avain", engine.token())
        val until = System.currentTimeMillis() + 10_000
        while (engine.status.value.error == null && System.currentTimeMillis() < until) Thread.sleep(50)
        // After the failure the engine is still configured and not running, and it shows the
        // failure message. The local row stays dirty for a later attempt, and a blank token clears
        // the configured state.
        assertTrue(engine.status.value.configured)
        assertFalse(engine.status.value.running)
        assertTrue(engine.status.value.error!!.startsWith("Synkronointi epäonnistui"))
        assertTrue(db.watchlistDao().everything().single().dirty)
        engine.setToken(" ")
        assertFalse(engine.status.value.configured)
    }
}
