/*
 * Binds one archived item to a restore callback as a no-argument function that passes that item
 * on.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Archived

/** Restores an archived item. */
internal class ArchivedRestoreAction(
    private val onRestore: (Archived) -> Unit,
    private val archived: Archived
) : () -> Unit {
    override fun invoke() {
        onRestore(archived)
    }
}
