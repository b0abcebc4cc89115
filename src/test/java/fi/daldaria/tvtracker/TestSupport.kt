/*
 * Shared test helpers: a fresh app database per test, waiting for text, the action icon on a named
 * card of the screen, a section's Lisää button and picking a date in the date picker.
 */
package fi.daldaria.tvtracker

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import fi.daldaria.tvtracker.data.AppDatabase
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.abs

/** AppDatabase keeps one instance per process; Robolectric makes a new app per test. */
fun resetDatabase() {
    val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}

fun ComposeTestRule.waitForText(text: String, present: Boolean = true, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() == present }

/** The icon [desc] on the same card row as the title [name]. */
fun ComposeTestRule.actionOn(name: String, desc: String): SemanticsNodeInteraction {
    val title = onNodeWithText(name).fetchSemanticsNode()
    val y = title.positionInRoot.y + title.size.height / 2
    val icons = onAllNodesWithContentDescription(desc)
    val i = icons.fetchSemanticsNodes().withIndex()
        .minBy { (_, n) -> abs(n.positionInRoot.y + n.size.height / 2 - y) }.index
    return icons[i]
}

/** Lisää of the n-th section: 0 Sarjat, 1 Alkavat, 2 Katsottavat sarjat, 3 Katsotut sarjat, 4 and 5 the movies. */
fun ComposeTestRule.add(section: Int) = onAllNodesWithText("Lisää")[section].performScrollTo().performClick()

fun ComposeTestRule.tap(name: String, desc: String) = actionOn(name, desc).performScrollTo().performClick()

/** Opens the sheet's date picker, goes to the month of [date] and confirms that day. */
fun ComposeTestRule.pickDate(date: LocalDate) {
    onNodeWithContentDescription("Valitse päivä").performClick()
    repeat(ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.from(date)).toInt()) {
        onNodeWithContentDescription("Change to next month").performClick()
    }
    val day = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US).format(date)
    onNode(hasText(day, substring = true)).performClick()
    onNodeWithText("OK").performClick()
}
