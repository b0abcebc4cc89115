/*
 * The date rules the lists rest on: Monday-to-Sunday weeks, Finnish weekdays and formats.
 */
package fi.daldaria.tvtracker

import fi.daldaria.tvtracker.model.Dates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeParseException

class DatesTest {
    @Test fun weekRunsMondayToSunday() {
        val week = "2026-12-14" to "2026-12-20"
        for (day in listOf("2026-12-14", "2026-12-17", "2026-12-20")) assertEquals(week, Dates.weekBounds(LocalDate.parse(day)))
        assertEquals("2026-12-28" to "2027-01-03", Dates.weekBounds(LocalDate.parse("2027-01-01")))
    }

    @Test fun finnishWeekdaysAndFormats() {
        assertEquals("Maanantai", Dates.dateToFiWeekday("2026-12-14"))
        assertEquals("Sunnuntai", Dates.dateToFiWeekday("2026-12-20"))
        assertThrows(DateTimeParseException::class.java) { Dates.dateToFiWeekday("huomenna") }
        assertEquals("5. maalisk. 2026", Dates.formatFi("2026-03-05"))
        assertEquals("huomenna", Dates.formatFi("huomenna"))
        assertEquals("", Dates.formatFi(""))
        assertEquals("torstaina 17. joulukuuta", Dates.headerDate(LocalDate.parse("2026-12-17")))
    }
}
