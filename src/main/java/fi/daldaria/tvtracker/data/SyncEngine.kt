/*
 * Two-way sync of all seven tables with the sync server named by the sync_url string resource.
 * One POST to <sync_url>/sync with the key as a bearer token sends local records and gets back
 * every record stored for that key after the saved cursor, the ones just sent included. The first
 * sync on an install sends every row (tombstones too) from cursor 0; later ones send only dirty
 * rows. Received records are written through each table's registry entry, then clean tombstones
 * are purged and the new cursor is saved.
 */
package fi.daldaria.tvtracker.data

import android.content.Context
import android.content.SharedPreferences
import fi.daldaria.tvtracker.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The string field of a record or payload; empty when missing or null. */
internal fun str(o: JsonObject, key: String): String = o.str(key)

class SyncEngine(
    context: Context,
    db: AppDatabase,
    @Suppress("UNUSED_PARAMETER") repository: Repository,
    val scope: CoroutineScope,
    private val startup: Deferred<*>,
) {
    data class Meta(val id: String, val updatedAt: Long, val deleted: Boolean, val dirty: Boolean)

    /** One table's access and mapping functions, under the name that travels as "tbl". */
    internal class Table<T>(
        val name: String,
        private val get: suspend (String) -> T?,
        private val upsert: suspend (T) -> Unit,
        private val everything: suspend () -> List<T>,
        private val dirty: suspend () -> List<T>,
        val deleteClean: suspend () -> Unit,
        private val toJson: (T) -> JsonObject,
        private val fromJson: (String, JsonObject, Long, Boolean) -> T,
        private val toMeta: (T) -> Meta,
    ) {
        /** A local row that is dirty and newer stays; otherwise the record is written as it came. */
        suspend fun applyRemote(id: String, data: JsonObject, updatedAt: Long, deleted: Boolean) {
            val local = get(id)?.let(toMeta)
            if (local != null && local.dirty && local.updatedAt > updatedAt) return
            upsert(fromJson(id, data, updatedAt, deleted))
        }

        suspend fun outgoing(all: Boolean): List<JsonObject> = (if (all) everything() else dirty()).map { row ->
            val m = toMeta(row)
            buildJsonObject {
                put("tbl", name); put("id", m.id); put("data", toJson(row))
                put("updatedAt", m.updatedAt); put("deleted", m.deleted)
            }
        }
    }

    val prefs: SharedPreferences = context.getSharedPreferences("tvt", Context.MODE_PRIVATE)
    private val url = context.getString(R.string.sync_url)
    private val lock = Mutex()
    private val _status = MutableStateFlow(SyncStatus(configured = token().isNotEmpty()))
    val status: StateFlow<SyncStatus> = _status.asStateFlow()

    internal val tableByName: Map<String, Table<*>> = listOf(
        db.weeklyDao().let { d ->
            Table("weekly", d::get, d::upsert, d::everything, d::dirty, d::deleteClean, Weekly::toJson, ::weeklyFromJson, Weekly::toMeta)
        },
        db.archivedDao().let { d ->
            Table("archived", ArchivedDaoGet(d), ArchivedDaoUpsert(d), d::everything, d::dirty, d::deleteClean,
                ArchivedToJson, ArchivedFromJson, ArchivedToMeta)
        },
        db.upcomingDao().let { d ->
            Table("upcoming", UpcomingDaoGet(d), UpcomingDaoUpsert(d), UpcomingDaoEverything(d), UpcomingDaoDirty(d),
                UpcomingDaoDeleteClean(d), UpcomingToJson, UpcomingFromJson, UpcomingToMeta)
        },
        db.watchlistDao().let { d ->
            Table("watchlist", WatchlistDaoGet(d), WatchlistDaoUpsert(d), WatchlistDaoEverything(d), WatchlistDaoDirty(d),
                WatchlistDaoDeleteClean(d), WatchlistToJson, WatchlistFromJson, WatchlistToMeta)
        },
        db.showWatchlistDao().let { d ->
            Table("show_watchlist", ShowWatchlistGetRef(d), ShowWatchlistUpsertRef(d), ShowWatchlistDaoEverything(d),
                ShowWatchlistDaoDirty(d), ShowWatchlistDaoDeleteClean(d), ShowWatchlistToJson, ShowWatchlistFromJson, ShowWatchlistToMeta)
        },
        db.watchedShowDao().let { d ->
            Table("watchedShows", WatchedShowGetRef(d), WatchedShowUpsertRef(d), WatchedShowEverythingRef(d),
                WatchedShowDirtyRef(d), WatchedShowDeleteCleanRef(d), WatchedShowToJson, WatchedShowFromJson, WatchedShowToMeta)
        },
        db.watchedMovieDao().let { d ->
            Table("watchedMovies", WatchedMovieGetRef(d), WatchedMovieUpsertRef(d), WatchedMovieEverythingRef(d),
                WatchedMovieDirtyRef(d), WatchedMovieDeleteCleanRef(d), WatchedMovieToJson, WatchedMovieFromJson, WatchedMovieToMeta)
        },
    ).associateBy { it.name }

    /** The saved key; empty when sync is off. */
    fun token(): String = prefs.getString("token", "") ?: ""

    /** Saves the cleaned key; another key is another data set, so the next sync starts from scratch. */
    fun setToken(raw: String) {
        val token = cleanToken(raw)
        prefs.edit().putString("token", token).remove("initialDone").remove("cursor").apply()
        _status.value = SyncStatus(configured = token.isNotEmpty())
        requestSync()
    }

    /** Waits for the startup job, then syncs in the background when a key is saved. */
    suspend fun sync() {
        startup.join()
        val token = token()
        if (token.isNotEmpty()) launchSync(scope, token)
    }

    suspend fun initialSync(token: String) = exchange(token, all = true)

    suspend fun normalSync(token: String) = exchange(token, all = false)

    private suspend fun exchange(token: String, all: Boolean) = lock.withLock {
        _status.update { it.copy(running = true) }
        try {
            val since = if (all) 0L else prefs.getLong("cursor", 0L)
            val body = buildJsonObject {
                put("since", since)
                put("changes", JsonArray(tableByName.values.flatMap { it.outgoing(all) }))
            }
            val answer = withContext(Dispatchers.IO) { post(token, body) }
            apply(answer.getValue("changes").jsonArray)
            tableByName.values.forEach { it.deleteClean() }
            val edit = prefs.edit().putLong("cursor", answer.getValue("cursor").jsonPrimitive.long)
            if (all) edit.putBoolean("initialDone", true)
            edit.apply()
            _status.update { it.copy(running = false, lastSync = System.currentTimeMillis(), error = null) }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            _status.update { it.copy(running = false, error = "Synkronointi epäonnistui: ${e.message ?: e.javaClass.simpleName}") }
        }
    }

    private fun post(token: String, body: JsonObject): JsonObject {
        val conn = URL("$url/sync").openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.connectTimeout = 10_000
            conn.readTimeout = 30_000
            conn.doOutput = true
            conn.setRequestProperty("Authorization", "Bearer $token")
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw IOException("palvelin vastasi ${conn.responseCode}")
            return Json.parseToJsonElement(conn.inputStream.bufferedReader().use { it.readText() }).jsonObject
        } finally {
            conn.disconnect()
        }
    }
}
