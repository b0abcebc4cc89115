/*
 * Deletes the archived item it receives, via vm.delete with the "archived" key and that item's id.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Archived

internal class DeleteArchived(
    private val vm: TrackerViewModel,
) : (Archived) -> Unit {
  override fun invoke(archived: Archived) {
    vm.delete("archived", archived.id)
  }
}
