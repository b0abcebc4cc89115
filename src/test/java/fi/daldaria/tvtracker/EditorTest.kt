/*
 * Every list job through the screen's bottom-sheet editors, on the seeded lists.
 */
package fi.daldaria.tvtracker

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import fi.daldaria.tvtracker.model.Dates
import fi.daldaria.tvtracker.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Tall enough that no card scrolls under the snackbar. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class EditorTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Before fun seeded() = rule.waitForText("Aikamatkaajat")

    @After fun tearDown() = resetDatabase()

    private fun sees(vararg texts: String) = texts.forEach { rule.waitForText(it) }

    private fun fillWeekly(name: String, weekday: String, platform: String) {
        rule.add(0)
        rule.onNodeWithText("Nimi").performTextInput(name)
        rule.onNodeWithText("Viikonpäivä").performClick()
        rule.onNodeWithText(weekday).performClick()
        rule.onNodeWithText("Palvelu").performClick()
        rule.onNodeWithText(platform).performClick()
    }

    @Test fun addsWeeklyShowsUnderTheirWeekdays() {
        fillWeekly("Uutiset", "Sunnuntai", "Disney+")
        rule.onNodeWithText("Tallenna").performClick()
        sees("Sarja lisätty ✓", "SUNNUNTAI", "Uutiset", "Disney+")

        fillWeekly("Kotiviihde", "Keskiviikko", "Muu")
        rule.onNodeWithText("Palvelun nimi").performTextInput("C More")
        rule.onNodeWithText("Tallenna").performClick()
        sees("KESKIVIIKKO", "Kotiviihde", "C More", "CM")
    }

    @Test fun blankNameCannotBeSaved() {
        rule.add(4)
        rule.onNodeWithText("Nimi").performTextInput("   ")
        rule.onNodeWithText("Tallenna").performClick()
        rule.onNodeWithText("Tallenna").assertExists()
    }

    @Test fun editsWeeklyShow() {
        rule.tap("Kotikatu", "Muokkaa")
        rule.onNodeWithText("Nimi").performTextReplacement("Kotikatu uusi")
        rule.onNodeWithText("Tallenna").performClick()
        sees("Sarja päivitetty ✓", "Kotikatu uusi")
        rule.waitForText("Kotikatu", present = false)
    }

    @Test fun archivesAndRestoresToThisWeek() {
        rule.tap("Kotikatu", "Arkistoi")
        sees("Kausi arkistoitu 📦", "Arkistoidut (2)")
        rule.onNodeWithText("Arkistoidut (2)").performScrollTo().performClick()
        rule.tap("Kotikatu", "Palauta")
        rule.onNodeWithText("Palauta").performClick()
        sees("Sarja palautettu viikkolistaan ✓", "Arkistoidut (1)", "MAANANTAI")
    }

    @Test fun restoresWithLaterDateIntoUpcoming() {
        val date = LocalDate.parse(Dates.weekBounds().second).plusDays(3)
        rule.onNodeWithText("Arkistoidut (1)").performScrollTo().performClick()
        rule.tap("Kummeli", "Palauta")
        rule.pickDate(date)
        rule.onNodeWithText("Palauta").performClick()
        sees("Sarja lisätty Alkavat sarjat -listaan 📅", Dates.formatFi(date.toString()))
        rule.waitForText("Arkistoidut", present = false, substring = true)
    }

    @Test fun upcomingStaysOrMovesToThisWeek() {
        val later = LocalDate.now().plusMonths(1)
        rule.add(1)
        rule.onNodeWithText("Nimi").performTextInput("Kaukainen")
        rule.pickDate(later)
        rule.onNodeWithText("Tallenna").performClick()
        sees("Tuleva sarja lisätty ✓", "Kaukainen", Dates.formatFi(later.toString()))

        rule.add(1)
        rule.onNodeWithText("Nimi").performTextInput("Pian")
        rule.pickDate(LocalDate.now())
        rule.onNodeWithText("Tallenna").performClick()
        sees("Sarja alkaa tällä viikolla – siirretty viikkolistaan ✓", Dates.dateToFiWeekday(Dates.todayIso()).uppercase())
        rule.waitForText(Dates.formatFi(Dates.todayIso()), present = false)
        rule.onNodeWithText("Pian").assertExists()
    }

    @Test fun showToWatchIsMarkedWatchedThenMarathoned() {
        rule.add(2)
        rule.onNodeWithText("Nimi").performTextInput("Shogun")
        rule.onNodeWithText("Tallenna").performClick()
        sees("Sarja lisätty ✓", "Shogun")
        rule.tap("Shogun", "Merkitse katsotuksi")
        rule.onNodeWithText("Merkitse katsotuksi").performClick()
        sees("Sarja siirretty katsottuihin ✓", "Kausi 1")

        rule.tap("Shogun", "Marathon")
        rule.onNodeWithText("Lisää kausi 2").performClick()
        rule.waitForText("Kausi 2 lisätty ✓")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Kaudet 1, 2").fetchSemanticsNodes().size == 2 }
    }

    @Test fun movieIsAddedEditedAndMarkedWatchedToday() {
        rule.add(4)
        rule.onNodeWithText("Nimi").performTextInput("Oppenheimer")
        rule.onNodeWithText("Tallenna").performClick()
        sees("Elokuva lisätty ✓", "Oppenheimer")
        rule.tap("Oppenheimer", "Muokkaa")
        rule.onNodeWithText("Nimi").performTextReplacement("Oppenheimer (2023)")
        rule.onNodeWithText("Tallenna").performClick()
        sees("Elokuva päivitetty ✓", "Oppenheimer (2023)")
        rule.tap("Oppenheimer (2023)", "Merkitse katsotuksi")
        rule.onNodeWithText("Merkitse katsotuksi").performClick()
        sees("Elokuva siirretty katsottuihin ✓", Dates.formatFi(Dates.todayIso()))
        assertEquals(1, rule.onAllNodesWithText("Elokuva").fetchSemanticsNodes().size) // only Dyyni is left to watch
    }

    @Test fun watchedMovieTakesChosenDate() {
        val today = LocalDate.now()
        val date = today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1)
        rule.add(5)
        rule.onNodeWithText("Nimi").performTextInput("Tenet")
        rule.pickDate(date)
        rule.onNodeWithText("Tallenna").performClick()
        sees("Elokuva lisätty ✓", "Tenet", Dates.formatFi(date.toString()))
    }

    @Test fun deletesFromEachList() {
        rule.onNodeWithText("Arkistoidut (1)").performScrollTo().performClick()
        for (name in listOf("Kummeli", "Kotikatu", "Aikamatkaajat", "Andor", "Severance", "Dyyni", "Arrival")) {
            rule.tap(name, "Poista")
            rule.waitForText(name, present = false)
        }
        sees("Ei tulevia sarjoja", "Ei sarjoja listalla", "Ei katsottuja sarjoja", "Ei elokuvia listalla", "Ei katsottuja elokuvia")
    }
}
