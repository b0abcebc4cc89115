/*
 * Deletes one weekly show when invoked, passing the "weekly" key and its id to vm.delete.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Weekly

internal class DeleteWeekly(
    private val vm: TrackerViewModel,
    private val weekly: Weekly,
) : () -> Unit {
  override fun invoke() {
    vm.delete("weekly", weekly.id)
  }
}
