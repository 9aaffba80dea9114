/*
 * Shows an alert dialog in which the confirm button calls onConfirm, while the cancel button and
 * any outside dismissal both call onDismiss. Its button labels, title and text all come from
 * LogoutDialogs.
 */
package app.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                LogoutDialogs.logoutButtonLambda(this)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                LogoutDialogs.cancelButtonLambda(this)
            }
        },
        title = LogoutDialogs.logoutConfirmLambda,
        text = LogoutDialogs.logoutNoticeLambda
    )
}
