/*
 * Date helpers on ISO date strings: today, the Monday–Sunday bounds of a week, the Finnish weekday
 * of a date, and Finnish display text from name tables indexed by month number or ISO day-of-week
 * minus one.
 */
package fi.daldaria.tvtracker.model

import java.time.LocalDate

object Dates {
  fun todayIso(): String = LocalDate.now().toString()

  /** Current Mon–Sun week bounds (ISO dates). */
  fun weekBounds(today: LocalDate = LocalDate.now()): Pair<String, String> {
    // ISO day values run Monday=1 to Sunday=7, so a Wednesday (3) steps back two days.
    val monday = today.minusDays((today.dayOfWeek.value - 1).toLong())
    val sunday = monday.plusDays(6)
    return monday.toString() to sunday.toString()
  }

  /**
   * Unlike formatFi, this throws if the string is not an ISO date.
   */
  fun dateToFiWeekday(dateStr: String): String =
    WEEKDAYS[LocalDate.parse(dateStr).dayOfWeek.value - 1]

  private val monthsShort = listOf("tammik.", "helmik.", "maalisk.", "huhtik.", "toukok.", "kesäk.", "heinäk.", "elok.", "syysk.", "lokak.", "marrask.", "jouluk.")
  private val monthsLong = listOf("tammikuuta", "helmikuuta", "maaliskuuta", "huhtikuuta", "toukokuuta", "kesäkuuta", "heinäkuuta", "elokuuta", "syyskuuta", "lokakuuta", "marraskuuta", "joulukuuta")
  private val weekdaysLong = listOf("maanantaina", "tiistaina", "keskiviikkona", "torstaina", "perjantaina", "lauantaina", "sunnuntaina")

  /**
   * Bad input is returned unchanged; day 5 of March prints as "5. maalisk." followed by the year.
   */
  fun formatFi(dateStr: String): String = try {
    val d = LocalDate.parse(dateStr)
    "${d.dayOfMonth}. ${monthsShort[d.monthValue - 1]} ${d.year}"
  } catch (e: Exception) { dateStr }

  fun headerDate(today: LocalDate = LocalDate.now()): String =
    "${weekdaysLong[today.dayOfWeek.value - 1]} ${today.dayOfMonth}. ${monthsLong[today.monthValue - 1]}"
}
