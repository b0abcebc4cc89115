/*
 * The Finnish weekday names, Monday first, so ISO day-of-week minus one indexes them.
 */
package fi.daldaria.tvtracker.model

val WEEKDAYS: List<String> =
  listOf("Maanantai", "Tiistai", "Keskiviikko", "Torstai", "Perjantai", "Lauantai", "Sunnuntai")
