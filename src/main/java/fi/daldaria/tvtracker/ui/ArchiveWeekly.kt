/*
 * Archives one weekly show when invoked, handing only its id to vm.archive.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Weekly

internal class ArchiveWeekly(
    private val vm: TrackerViewModel,
    private val weekly: Weekly,
) : () -> Unit {
  override fun invoke() {
    vm.archive(weekly.id)
  }
}
