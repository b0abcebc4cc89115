/*
 * Keeps the show lists in the Room database through the DAOs on AppDatabase and moves entries
 * between them as their state changes. Rows are never removed: a move writes the entry into the
 * target table and then rewrites the source row with deleted and dirty set and a fresh timestamp.
 * Every write that changes data calls onWrite afterwards, and the read flows push the new rows to
 * observers. checkAndMoveUpcoming is the date sweep; saveUpcoming runs it so an entry dated this
 * week or earlier lands in the weekly list at once.
 */
package fi.daldaria.tvtracker.data

import fi.daldaria.tvtracker.model.Dates
import fi.daldaria.tvtracker.model.newId
import fi.daldaria.tvtracker.model.parseSeasons
import fi.daldaria.tvtracker.model.seasonsToJson
import kotlinx.coroutines.flow.Flow

/**
 * Single source of truth for all state. Read functions return [Flow]s (Room pushes changes to the
 * UI reactively); write functions are suspend functions.
 *
 * [onWrite] fires after local writes.
 */
class Repository(private val db: AppDatabase) {

    /**
     * Defaults to a no-op, so writes still succeed before an owner assigns a callback; it runs on
     * the caller's coroutine after the database writes have finished.
     */
    var onWrite: () -> Unit = {}

    /**
     * The flows are taken once when the repository is built and then shared, so every reader
     * observes the same query.
     */
    val weekly = db.weeklyDao().observe()
    val archived = db.archivedDao().observe()
    val upcoming = db.upcomingDao().observe()
    val watchlist = db.watchlistDao().observe()
    val showWatchlist = db.showWatchlistDao().observe()
    val watchedShows = db.watchedShowDao().observe()
    val watchedMovies = db.watchedMovieDao().observe()

    private fun now() = System.currentTimeMillis()

    // --- Ohjelmalista / viikko ---

    suspend fun saveWeekly(id: String?, name: String, weekday: String, platform: String, custom: String) {
        // A null id creates a new row, and an existing id overwrites that row through upsert.
        db.weeklyDao().upsert(Weekly(id ?: newId(), name, weekday, platform, custom, now(), false, true))
        onWrite()
    }

    /** Soft-delete: copies the show into Arkisto and marks the program row deleted. */
    suspend fun archiveShow(id: String) {
        // An unknown id returns without writing anything and without calling onWrite.
        val show = db.weeklyDao().get(id) ?: return
        db.archivedDao().upsert(
            Archived(show.id, show.name, show.weekday, show.platform, show.platformCustom, "", now(), false, true),
        )
        // The archived copy reuses the same id, so restore can find it by that id later and write
        // it back.
        db.weeklyDao().upsert(show.copy(updatedAt = now(), deleted = true, dirty = true))
        onWrite()
    }

    // --- Arkisto ---

    /** Move an archived show back. Returns "weekly" or "upcoming". */
    suspend fun restore(id: String, newDate: String): String {
        // A missing archived row writes nothing, skips onWrite and reports "weekly".
        val a = db.archivedDao().get(id) ?: return "weekly"
        // Dates are compared as strings against the week bounds, so the ordering follows string
        // order in the format Dates produces.
        val (monday, sunday) = Dates.weekBounds()
        // The weekday is only recomputed when the date falls in this week; a blank or past date
        // keeps the archived weekday.
        var weekday = a.weekday
        val date = newDate.trim()
        val dest = when {
            date.isBlank() -> "weekly" // no date -> straight back to the program for this week
            date in monday..sunday -> { weekday = Dates.dateToFiWeekday(date); "weekly" }
            // Example: with a week running Monday to Sunday, a date after Sunday goes to upcoming
            // with that date as its start date.
            date > sunday -> "upcoming"
            else -> "weekly" // a date in the past -> back into the current week
        }
        if (dest == "weekly") {
            db.weeklyDao().upsert(Weekly(a.id, a.name, weekday, a.platform, a.platformCustom, now(), false, true))
        } else {
            db.upcomingDao().upsert(Upcoming(a.id, a.name, date, a.platform, a.platformCustom, now(), false, true))
        }
        // The archived row is marked deleted only after the destination row is written.
        db.archivedDao().upsert(a.copy(updatedAt = now(), deleted = true, dirty = true))
        onWrite()
        return dest
    }

    // --- Tuleva ---

    /** Returns true if the item was added and immediately moved to the weekly list (this week). */
    suspend fun saveUpcoming(id: String?, name: String, startDate: String, platform: String, custom: String): Boolean {
        val saveId = id ?: newId()
        // onWrite can fire twice here: once now and again from the sweep if it moves anything.
        db.upcomingDao().upsert(Upcoming(saveId, name, startDate, platform, custom, now(), false, true))
        onWrite()
        checkAndMoveUpcoming() // may move it this very week to weekly
        // The sweep soft-deletes an upcoming row when it moves it to weekly, so a deleted flag
        // here means the entry was moved.
        return db.upcomingDao().get(saveId)?.deleted == true
    }

    // --- Katselulista ---

    suspend fun saveWatchlist(id: String?, name: String) {
        db.watchlistDao().upsert(Watchlist(id ?: newId(), name, now(), false, true))
        onWrite()
    }

    /** Lisää ohjelma: saves into Sarjat. */
    suspend fun saveShowWatchlist(id: String?, name: String) {
        db.showWatchlistDao().upsert(ShowWatchlist(id ?: newId(), name, now(), false, true))
        onWrite()
    }

    /** Sarjat → Katsotut sarjat: season 1 = the marked season. */
    suspend fun moveShowToWatched(id: String) {
        val row = db.showWatchlistDao().get(id) ?: return
        // The watched entry gets a new id, so it is a separate row from the deleted watchlist row;
        // "[1]" is the stored season list holding only season 1.
        db.watchedShowDao().upsert(WatchedShow(newId(), row.name, "[1]", now(), false, true))
        db.showWatchlistDao().upsert(row.copy(updatedAt = now(), deleted = true, dirty = true))
        onWrite()
    }

    /** Katselulista -> Katsotut elokuvat (with a date). */
    suspend fun moveMovieToWatched(id: String, date: String) {
        val w = db.watchlistDao().get(id) ?: return
        db.watchedMovieDao().upsert(WatchedMovie(newId(), w.name, date, now(), false, true))
        db.watchlistDao().upsert(w.copy(updatedAt = now(), deleted = true, dirty = true))
        onWrite()
    }

    // --- Katsotut sarjat ---

    suspend fun saveWatchedShow(id: String?, name: String, seasons: List<Int>) {
        // An empty list is stored as season 1, so a watched show always has at least one season.
        val s = seasons.ifEmpty { listOf(1) }
        db.watchedShowDao().upsert(WatchedShow(id ?: newId(), name, seasonsToJson(s), now(), false, true))
        onWrite()
    }

    /** +1 season. Returns the updated season list. */
    suspend fun addNextSeason(id: String): List<Int> {
        val s = db.watchedShowDao().get(id) ?: return emptyList()
        val seasons = parseSeasons(s.seasons).toMutableList()
        // The next season is the highest season plus one, not the count. Example: [1, 2] becomes
        // [1, 2, 3], and [1, 4] becomes [1, 4, 5]; an empty stored list becomes [1].
        seasons += (seasons.maxOrNull() ?: 0) + 1
        // Only the seasons, timestamp and dirty flag change; the deleted flag is left as it was.
        db.watchedShowDao().upsert(s.copy(seasons = seasonsToJson(seasons), updatedAt = now(), dirty = true))
        onWrite()
        return seasons
    }

    // --- Katsotut elokuvat ---

    suspend fun saveWatchedMovie(id: String?, name: String, date: String) {
        db.watchedMovieDao().upsert(WatchedMovie(id ?: newId(), name, date, now(), false, true))
        onWrite()
    }

    // --- shared delete (soft-delete in every list) ---

    suspend fun delete(type: String, id: String) {
        val t = now()
        // All cases share one timestamp. An unknown type or id writes nothing, but onWrite below
        // still fires.
        when (type) {
            "weekly" -> db.weeklyDao().get(id)?.let { db.weeklyDao().upsert(it.copy(updatedAt = t, deleted = true, dirty = true)) }
            "archived" -> db.archivedDao().get(id)?.let { db.archivedDao().upsert(it.copy(updatedAt = t, deleted = true, dirty = true)) }
            "upcoming" -> db.upcomingDao().get(id)?.let { db.upcomingDao().upsert(it.copy(updatedAt = t, deleted = true, dirty = true)) }
            "watchlist" -> db.watchlistDao().get(id)?.let { db.watchlistDao().upsert(it.copy(updatedAt = t, deleted = true, dirty = true)) }
            "show-watchlist" -> db.showWatchlistDao().get(id)?.let { db.showWatchlistDao().upsert(it.copy(updatedAt = t, deleted = true, dirty = true)) }
            "watched-shows" -> db.watchedShowDao().get(id)?.let { db.watchedShowDao().upsert(it.copy(updatedAt = t, deleted = true, dirty = true)) }
            "watched-movies" -> db.watchedMovieDao().get(id)?.let { db.watchedMovieDao().upsert(it.copy(updatedAt = t, deleted = true, dirty = true)) }
        }
        onWrite()
    }

    /**
     * Sweep, also run after every Tuleva save:
     *  - upcoming whose start date is within this/a past week -> weekly list;
     *  - archived with a rerun date inside this week -> weekly list.
     * Calls onWrite() only if something was moved.
     */
    suspend fun checkAndMoveUpcoming() {
        val (monday, sunday) = Dates.weekBounds()
        var changed = false
        // Upcoming entries use <= sunday, so past-dated ones move too; archived entries below move
        // only when their date is inside this week.
        db.upcomingDao().all().filter { it.startDate.isNotBlank() && it.startDate <= sunday }.forEach { u ->
            val weekday = Dates.dateToFiWeekday(u.startDate)
            // The weekly row reuses the upcoming id, which is how saveUpcoming checks the result
            // through that id afterwards.
            db.weeklyDao().upsert(Weekly(u.id, u.name, weekday, u.platform, u.platformCustom, now(), false, true))
            db.upcomingDao().upsert(u.copy(updatedAt = now(), deleted = true, dirty = true))
            changed = true
        }
        db.archivedDao().all()
            .filter { it.newSeasonDate.isNotBlank() && it.newSeasonDate in monday..sunday }
            .forEach { a ->
                val weekday = Dates.dateToFiWeekday(a.newSeasonDate)
                db.weeklyDao().upsert(Weekly(a.id, a.name, weekday, a.platform, a.platformCustom, now(), false, true))
                db.archivedDao().upsert(a.copy(updatedAt = now(), deleted = true, dirty = true))
                changed = true
            }
        // Because of this flag, a sweep that finds nothing to move does not notify observers.
        if (changed) onWrite()
    }
}
