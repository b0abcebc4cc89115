/*
 * New row ids: a random UUID string, so rows made on two devices never share an id.
 */
package fi.daldaria.tvtracker.model

import java.util.UUID

fun newId(): String = UUID.randomUUID().toString()
