/*
 * Deletes the archived item it receives, via vm.delete with the "archived" key and that item's id.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Archived

internal class DeleteArchived(
    private val vm: TrackerViewModel,
) : Function1<Archived, Unit> {
  override fun invoke(it: Archived) {
    vm.delete("archived", it.id)
  }
}
