/*
 * Shows the state of cloud sync as a round icon button, and offers a dialog for editing the sync
 * key and starting a sync. The dialog keeps its own editable copy of the key. It compares the
 * cleaned copy with the saved token to decide whether to offer saving or an immediate sync.
 * statusText turns the status into a one-line Finnish message, and the time of the last sync is
 * shown in the device's time zone.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import fi.daldaria.tvtracker.data.SyncStatus
import fi.daldaria.tvtracker.data.cleanToken
import fi.daldaria.tvtracker.ui.theme.LocalAppColors
import fi.daldaria.tvtracker.ui.theme.cormorant

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Sync-painike. Ikoni vaihtuu tilan mukaan:
 * ei käytössä / synkronoi / virhe / pilvi OK.
 */
@Composable
fun SyncButton(status: SyncStatus, onClick: () -> Unit) {
    val c = LocalAppColors.current
    // The branches are checked in order, so an unconfigured status shows the plain cloud even if
    // running or error is set, and a running sync hides any earlier error.
    val (icon, tint) = when {
        !status.configured -> Icons.Filled.Cloud to c.textDim
        status.running -> Icons.Filled.CloudSync to c.accent
        status.error != null -> Icons.Filled.CloudOff to c.danger
        else -> Icons.Filled.CloudDone to c.accent
    }
    Box(
        modifier = Modifier
            .size(38.dp)
            .border(1.dp, c.borderLight, CircleShape)
            .background(c.surface2, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = "Synkronointi", tint = tint, modifier = Modifier.size(18.dp))
    }
}

@Composable
fun SyncDialog(
    status: SyncStatus,
    token: String,
    onSave: (String) -> Unit,
    onSyncNow: () -> Unit,
    onDismiss: () -> Unit,
) {
    val c = LocalAppColors.current
    // remember seeds the field from token only on first composition, so a later change to token
    // does not reset the text while the dialog stays composed.
    var field by remember { mutableStateOf(token) }

    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = c.surface,
        title = {
            Text(
                "Synkronointi",
                color = c.text,
                fontFamily = cormorant,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
            )
        },
        text = {
            Column {
                Text(
                    "Tiedot tallennetaan puhelimeen ja kopioidaan palvelimelle aina kun yhteys on. Sovellus toimii myös ilman verkkoa.",
                    color = c.textMuted,
                    fontSize = 13.sp,
                )
                Text(
                    "AVAIN",
                    color = c.textMuted,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.5.sp,
                    modifier = Modifier.padding(top = 14.dp, bottom = 6.dp),
                )
                // The key is masked on screen only, and field still holds the plain text that is
                // handed to onSave.
                OutlinedTextField(
                    value = field,
                    onValueChange = { field = it },
                    placeholder = { Text("Avain") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = fieldColors(),
                )
                // The colour depends only on error, so it turns to danger even when statusText
                // shows the not-configured or running message, because those cases are checked
                // first.
                Text(
                    statusText(status),
                    color = if (status.error != null) c.danger else c.textMuted,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 12.dp),
                )
            }
        },
        confirmButton = {
            if (cleanToken(field) != token) {
                // This button is shown when the cleaned field differs from the saved token, and
                // the raw field, not its cleaned form, is passed to onSave.
                TextButton(onClick = { onSave(field) }) {
                    Text("Tallenna", color = c.accent)
                }
            } else if (status.configured) {
                // Reached only when the key is unchanged and sync is configured, and the button is
                // disabled while a sync runs; otherwise no confirm button is shown at all.
                TextButton(onClick = onSyncNow, enabled = !status.running) {
                    Text("Synkronoi nyt", color = c.accent)
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Sulje", color = c.textMuted) }
        },
    )
}

/**
 * The cases follow the same order as the icon choice in SyncButton, so the message and the icon
 * always describe the same state.
 */
private fun statusText(s: SyncStatus): String = when {
    !s.configured -> "Synkronointi ei ole käytössä."
    s.running -> "Synkronoidaan…"
    s.error != null -> s.error
    // A lastSync of zero is treated as never synced rather than formatted as an epoch time.
    s.lastSync == 0L -> "Ei vielä synkronoitu."
    else -> {
        val dt = Instant.ofEpochMilli(s.lastSync).atZone(ZoneId.systemDefault())
        // H gives an unpadded hour and mm a padded minute, so a sync at 9:05 reads 9.05.
        val tm = dt.format(DateTimeFormatter.ofPattern("H.mm"))
        // LocalDate.now() uses the same system zone as dt, so a sync at 9:05 today gives
        // "Synkronoitu klo 9.05", while one on 3 March gives "Synkronoitu 3.3. klo 9.05", without
        // a year.
        if (dt.toLocalDate() == LocalDate.now()) "Synkronoitu klo $tm"
        else "Synkronoitu ${dt.format(DateTimeFormatter.ofPattern("d.M."))} klo $tm"
    }
}
