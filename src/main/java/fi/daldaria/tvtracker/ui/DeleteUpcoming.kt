/*
 * Deletes one upcoming show when invoked, passing the "upcoming" key and its id to vm.delete.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Upcoming

internal class DeleteUpcoming(
    private val vm: TrackerViewModel,
    private val upcoming: Upcoming,
) : () -> Unit {
  override fun invoke() {
    vm.delete("upcoming", upcoming.id)
  }
}
