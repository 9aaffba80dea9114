package app.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping outside or pressing back calls onDismiss, just like the cancel button. Only the
    // confirm button calls onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, content = LogoutDialogs.logoutButtonLambda)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = LogoutDialogs.cancelButtonLambda)
        },
        title = LogoutDialogs.logoutConfirmLambda,
        text = LogoutDialogs.logoutNoticeLambda
    )
}
