/*
 * Parses the bundled JSON asset, maps each named top-level array to entity rows and writes them
 * through the matching DAO upserts, all stamped with one timestamp. The flag is set only after
 * every section is stored, so a failure midway leaves it unset and reruns the whole import next
 * time.
 */
package fi.daldaria.tvtracker.data

import android.content.Context
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Imports the bundled seed.json into the database the first time the app starts, so the lists
 * appear right away. One-time: a preference flag marks the seed as done.
 */
object Seeder {

    suspend fun seedIfNeeded(context: Context, db: AppDatabase) {
        val prefs = context.getSharedPreferences("tvt", Context.MODE_PRIVATE)
        // Returns before touching the asset once a previous run has completed.
        if (prefs.getBoolean("seeded", false)) return

        val text = context.assets.open("seed.json").bufferedReader().use { it.readText() }
        val root = Json.parseToJsonElement(text).jsonObject
        // Every seeded row shares updatedAt 0, older than any edit, so on sync an edit or delete
        // made on another install wins over this install's seed.
        val seededAt = 0L

        // An absent array key yields an empty list, so that section is simply skipped.
        fun arr(name: String): List<JsonElement> =
            root[name]?.jsonArray ?: emptyList()
        // A missing key and a JSON null both become an empty string, so every field passed on is
        // non-null.
        fun JsonElement.str(key: String): String = jsonObject[key]?.jsonPrimitive?.contentOrNull ?: ""

        for (e in arr("weekly")) db.weeklyDao().upsert(
            Weekly(e.str("id"), e.str("name"), e.str("weekday"), e.str("platform"),
                e.str("platform_custom"), updatedAt = seededAt)
        )
        for (e in arr("archived")) db.archivedDao().upsert(
            Archived(e.str("id"), e.str("name"), e.str("weekday"), e.str("platform"),
                e.str("platform_custom"), e.str("new_season_date"), updatedAt = seededAt)
        )
        for (e in arr("upcoming")) db.upcomingDao().upsert(
            Upcoming(e.str("id"), e.str("name"), e.str("start_date"), e.str("platform"),
                e.str("platform_custom"), updatedAt = seededAt)
        )
        for (e in arr("watchlist")) db.watchlistDao().upsert(
            Watchlist(e.str("id"), e.str("name"), updatedAt = seededAt)
        )
        for (e in arr("show_watchlist")) db.showWatchlistDao().upsert(
            ShowWatchlist(e.str("id"), e.str("name"), updatedAt = seededAt)
        )
        // A blank or missing seasons value falls back to "[1]", so an entry with only id and name
        // is stored with seasons "[1]".
        for (e in arr("watched_shows")) db.watchedShowDao().upsert(
            WatchedShow(e.str("id"), e.str("name"), e.str("seasons").ifBlank { "[1]" }, updatedAt = seededAt)
        )
        for (e in arr("watched_movies")) db.watchedMovieDao().upsert(
            WatchedMovie(e.str("id"), e.str("name"), e.str("date"), updatedAt = seededAt)
        )

        // The flag is written last, after all upserts, and apply saves it asynchronously.
        prefs.edit().putBoolean("seeded", true).apply()
    }
}
