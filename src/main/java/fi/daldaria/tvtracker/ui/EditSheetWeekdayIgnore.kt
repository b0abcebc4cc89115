/*
 * A no-op string callback: any text passed to it is discarded.
 */
package fi.daldaria.tvtracker.ui

class EditSheetWeekdayIgnore : (String) -> Unit {
  override operator fun invoke(text: String) = Unit
}
