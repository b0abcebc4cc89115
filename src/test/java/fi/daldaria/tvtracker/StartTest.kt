/*
 * The start: MainActivity through the manifest's TvTrackerApp shows the seeded lists; the theme
 * toggle switches the palette and keeps it after recreation; the seed runs once. `mvn -B test -Dtest=StartTest`
 * also writes a picture of the screen to target/screen.png.
 */
package fi.daldaria.tvtracker

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import fi.daldaria.tvtracker.data.Seeder
import fi.daldaria.tvtracker.model.Dates
import kotlinx.coroutines.runBlocking
import fi.daldaria.tvtracker.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics mode and a tall xhdpi screen let every seeded section fit on screen and let the
 * decor view be drawn into a real bitmap.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp-xhdpi")
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * resetDatabase closes and clears the process-wide AppDatabase instance, so the app of the
     * next test starts on a new database.
     */
    @After fun tearDown() = resetDatabase()

    /**
     * After waiting for idle, this draws the window's decor view on the UI thread into an
     * ARGB_8888 bitmap of the same size. The result is a pixel copy of what is on screen.
     */
    private fun screen(): Bitmap {
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bmp)) }
        return bmp
    }

    @Test fun showsSeededLists() {
        assertTrue(rule.activity.application is TvTrackerApp)
        rule.waitForText("Aikamatkaajat")
        // The expected texts are the section titles, an archive count, weekday headers, and the
        // seeded rows with their formatted dates. Today's header date must also appear, in upper
        // case.
        for (text in listOf("Sarjat", "Alkavat sarjat", "Katsottavat sarjat", "Katsotut sarjat",
                "Katsottavat elokuvat", "Katsotut elokuvat", "Arkistoidut (1)", "MAANANTAI", "TORSTAI",
                "Kotikatu", "Salatut elämät", "Viaplay", "VI", "Andor", "Severance", "Kaudet 1, 2", "Dyyni",
                "Arrival", "20. marrask. 2026", "7. tammik. 2030", Dates.headerDate().uppercase())) {
            rule.onNodeWithText(text).assertExists()
        }
        val out = File("target/screen.png")
        out.outputStream().use { screen().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen -> ${out.absolutePath}")
    }

    @Test fun themeToggleIsKept() {
        rule.waitForText("Kotikatu")
        // The background is sampled two pixels from the left edge at half the screen height. The
        // toggle must change that colour, and after the activity is recreated the same toggled
        // colour must return.
        fun bg() = screen().let { it.getPixel(2, it.height / 2) }
        val first = bg()
        rule.onNodeWithContentDescription("Vaihda teema").performClick()
        val toggled = bg()
        assertTrue(first != toggled)
        rule.activityRule.scenario.recreate()
        rule.waitForText("Kotikatu")
        assertEquals(toggled, bg())
    }

    /**
     * The test waits up to ten seconds for the "seeded" flag in the "tvt" preferences, then
     * deletes seeded row w1 and runs the seeder again. Finding w1 still a tombstone shows that the
     * second run did not insert it again.
     */
    @Test fun seedRunsOnce() = runBlocking {
        val app = rule.activity.application as TvTrackerApp
        rule.waitUntil(10_000) { app.getSharedPreferences("tvt", 0).getBoolean("seeded", false) }
        app.repository.delete("weekly", "w1")
        Seeder.seedIfNeeded(app, app.database) // what the next start runs
        assertTrue(app.database.weeklyDao().get("w1")!!.deleted)
    }
}
