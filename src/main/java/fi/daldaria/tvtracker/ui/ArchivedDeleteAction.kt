/*
 * Binds one archived item to a delete callback as a no-argument function that passes that item on.
 */
package fi.daldaria.tvtracker.ui

import fi.daldaria.tvtracker.data.Archived

/** Deletes an archived item. */
internal class ArchivedDeleteAction(
    private val onDelete: (Archived) -> Unit,
    private val archived: Archived
) : () -> Unit {
    override fun invoke() {
        onDelete(archived)
    }
}
