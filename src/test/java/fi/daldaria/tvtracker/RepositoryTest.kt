/*
 * Repository rules the list jobs rest on, on an in-memory database.
 */
package fi.daldaria.tvtracker

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import fi.daldaria.tvtracker.data.AppDatabase
import fi.daldaria.tvtracker.data.Archived
import fi.daldaria.tvtracker.data.Repository
import fi.daldaria.tvtracker.data.Upcoming
import fi.daldaria.tvtracker.data.WatchedShow
import fi.daldaria.tvtracker.model.Dates
import fi.daldaria.tvtracker.model.parseSeasons
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate

/**
 * JUnit makes a new instance for each test method, so every test gets its own in-memory Room
 * database and repository from these initializers. Rows never carry over between tests, and
 * close() releases the database afterwards.
 */
@RunWith(AndroidJUnit4::class)
class RepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    private val repo = Repository(db)
    /**
     * Dates.weekBounds gives the first and last day of the current week as strings that
     * LocalDate.parse accepts. nextWeek is the day after sunday, the first date outside the
     * current week.
     */
    private val monday = Dates.weekBounds().first
    private val sunday = Dates.weekBounds().second
    private val nextWeek = LocalDate.parse(sunday).plusDays(1).toString()

    @After fun close() = db.close()

    /**
     * All four archived rows store "Perjantai" as their weekday, and the date passed to restore
     * picks the route. A blank date keeps the stored weekday, and a date in this week goes to
     * weekly with that date's weekday. A later date goes to upcoming with that start date, and a
     * past date also falls back to the stored weekday. Each restored archive row remains as a
     * deleted, dirty tombstone: all() no longer returns it, but everything() does.
     */
    @Test fun restoreTakesOneOfThreeRoutes() = runBlocking {
        for (id in listOf("blank", "thisWeek", "later", "past")) db.archivedDao().upsert(Archived(id, id, "Perjantai", "max"))
        assertEquals("weekly", repo.restore("blank", " "))
        assertEquals("Perjantai", db.weeklyDao().get("blank")!!.weekday)
        assertEquals("weekly", repo.restore("thisWeek", monday))
        assertEquals("Maanantai", db.weeklyDao().get("thisWeek")!!.weekday)
        assertEquals("upcoming", repo.restore("later", nextWeek))
        assertEquals(nextWeek, db.upcomingDao().get("later")!!.startDate)
        assertEquals("weekly", repo.restore("past", "2000-01-05"))
        assertEquals("Perjantai", db.weeklyDao().get("past")!!.weekday)
        assertTrue(db.archivedDao().all().isEmpty())
        assertTrue(db.archivedDao().everything().all { it.deleted && it.dirty })
    }

    /**
     * Upcoming rows move to weekly only when their date is in this week or earlier, taking that
     * date's weekday: 2000-01-05 gives "Keskiviikko". A later date and a blank date stay in
     * upcoming. Archived rows move only when newSeasonDate falls inside this week, so an older or
     * a later season date leaves the row archived.
     */
    @Test fun sweepMovesDueUpcomingAndThisWeeksNewSeasons() = runBlocking {
        db.upcomingDao().upsert(Upcoming("due", "Due", monday, "max"))
        db.upcomingDao().upsert(Upcoming("past", "Past", "2000-01-05", "max"))
        db.upcomingDao().upsert(Upcoming("later", "Later", nextWeek, "max"))
        db.upcomingDao().upsert(Upcoming("blank", "Blank", "", "max"))
        db.archivedDao().upsert(Archived("season", "Season", "Perjantai", "max", newSeasonDate = sunday))
        db.archivedDao().upsert(Archived("old", "Old", "Perjantai", "max", newSeasonDate = "2000-01-05"))
        db.archivedDao().upsert(Archived("next", "Next", "Perjantai", "max", newSeasonDate = nextWeek))
        var writes = 0
        repo.onWrite = { writes++ }
        repo.checkAndMoveUpcoming()
        assertEquals(setOf("due", "past", "season"), db.weeklyDao().all().map { it.id }.toSet())
        assertEquals("Keskiviikko", db.weeklyDao().get("past")!!.weekday)
        assertEquals("Sunnuntai", db.weeklyDao().get("season")!!.weekday)
        assertEquals(setOf("later", "blank"), db.upcomingDao().all().map { it.id }.toSet())
        assertEquals(setOf("old", "next"), db.archivedDao().all().map { it.id }.toSet())
        // The second sweep finds nothing left to move. A count of exactly one write shows onWrite
        // fired once for the first sweep, even though it moved three rows, and not at all for the
        // empty sweep.
        repo.checkAndMoveUpcoming()
        assertEquals(1, writes)
    }

    /**
     * addNextSeason appends one more than the highest season rather than filling a gap, so [1,4]
     * becomes [1,4,5], and that list is also stored. A seasons text that does not parse gives [1],
     * and an unknown id returns an empty list.
     */
    @Test fun nextSeasonFollowsTheHighest() = runBlocking {
        db.watchedShowDao().upsert(WatchedShow("gap", "Gap", "[1,4]"))
        db.watchedShowDao().upsert(WatchedShow("bad", "Bad", "ei kausia"))
        assertEquals(listOf(1, 4, 5), repo.addNextSeason("gap"))
        assertEquals(listOf(1, 4, 5), parseSeasons(db.watchedShowDao().get("gap")!!.seasons))
        assertEquals(listOf(1), repo.addNextSeason("bad"))
        assertEquals(emptyList<Int>(), repo.addNextSeason("missing"))
    }

    /**
     * The row is first saved back with dirty = false, so the test shows that delete sets dirty
     * again and does not move updatedAt backwards. observe() hides the tombstone, and deleteClean
     * keeps it because it is still dirty.
     */
    @Test fun deleteLeavesDirtyTombstone() = runBlocking {
        repo.saveWatchlist(null, "Dyyni")
        val row = db.watchlistDao().everything().single()
        db.watchlistDao().upsert(row.copy(dirty = false))
        repo.delete("watchlist", row.id)
        val tomb = db.watchlistDao().get(row.id)!!
        assertTrue(tomb.deleted && tomb.dirty && tomb.updatedAt >= row.updatedAt)
        assertTrue(db.watchlistDao().observe().first().isEmpty())
        db.watchlistDao().deleteClean()
        assertNotNull(db.watchlistDao().get(row.id))
    }
}
