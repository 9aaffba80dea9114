/*
 * Shows the branch-QR scanning screen for a signed-in TenantUser and reports results only through
 * its callbacks. A button tap launches a zxing camera scan through an activity-result launcher,
 * and the scanned text goes to onScanned. The overflow menu leads to a confirmation dialog that
 * ends in onSignOut. Two remembered flags drive the menu and the dialog. Fixed pieces of the
 * layout come from ScanScreenSingletons, while the caller supplies the error text.
 */
package app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

import com.lanbeto.caller.data.TenantUser

/**
 * Scan ekranı: şube QR kodunu kamerayla taratır, menüden çıkış onayı gösterir.
 */
@Composable
fun ScanScreen(
    user: TenantUser,
    error: String?,
    onScanned: (String) -> Unit,
    onSignOut: () -> Unit,
) {
    // Both flags are held in remember, so they survive recomposition but reset when the screen
    // leaves composition; dismissing the menu by tapping outside only clears openMenuBox.
    var openMenuBox by remember { mutableStateOf(false) }
    var showExitDialog by remember { mutableStateOf(false) }
    // Okunan QR içeriği boş değilse onScanned'a aktarılır; iptal edilen tarama yok sayılır.
    val scanLauncher = rememberLauncherForActivityResult(
        contract = ScanContract(),
    ) { res ->
        if (res.contents != null) {
            onScanned(res.contents)
        }
    }

    // Both dialog callbacks clear showExitDialog, so the dialog is gone on the next recomposition;
    // only the confirm path goes on to call onSignOut.
    if (showExitDialog) {
        ConfirmDialog(
            onConfirm = {
                showExitDialog = false
                onSignOut()
            },
            onDismiss = { showExitDialog = false },
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title column all the width left after the menu button, which
            // keeps the button pinned to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Şube QR Kodunu Tara",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(modifier = Modifier.height(6.dp))
                // A blank name such as "  " falls back to the default, so the greeting reads "Hoş
                // geldiniz, Kullanıcı".
                val displayName = user.name.ifBlank { "Kullanıcı" }
                Text(
                    text = "Hoş geldiniz, $displayName",
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Column {
                IconButton(
                    onClick = { openMenuBox = true },
                    content = ScanScreenSingletons.menuIconContent,
                )
                // The menu sits in the same Column as the icon button, so it anchors beneath it;
                // it is expanded only while openMenuBox is true.
                DropdownMenu(
                    expanded = openMenuBox,
                    onDismissRequest = { openMenuBox = false },
                ) {
                    // Selecting the item closes the menu and raises showExitDialog, so sign-out
                    // always passes through the confirmation dialog first.
                    DropdownMenuItem(
                        text = ScanScreenSingletons.exitLabelContent,
                        onClick = {
                            openMenuBox = false
                            showExitDialog = true
                        },
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        Card(
            modifier = Modifier.fillMaxWidth(),
            content = ScanScreenSingletons.instructionsCardContent,
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Each tap builds a fresh ScanOptions with the prompt, a beep on a successful read and a
        // locked orientation. It then hands these options to the launcher whose result callback is
        // defined above.
        Button(
            onClick = {
                scanLauncher.launch(
                    ScanOptions()
                        .setPrompt("Sube QR kodunu tara")
                        .setBeepEnabled(true)
                        .setOrientationLocked(true)
                )
            },
            modifier = Modifier.fillMaxWidth(),
            content = ScanScreenSingletons.openCameraButtonContent,
        )
        // The error row appears only for a non-null, non-empty message, prefixed with a cross. For
        // example, "Geçersiz kod" is shown as "✗ Geçersiz kod", centred and in the theme's error
        // colour.
        if (!error.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                "✗ $error",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
            )
        }
    }
}
