/*
 * Keeps ready-made Compose slots for a logout dialog as object values, so each use gets the same
 * lambda instances.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object LogoutDialogs {

    /**
     * The RowScope receiver fits a button content slot, and the error color marks logout as the
     * destructive choice.
     */
    val logoutButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            "Çıkış yap",
            color = MaterialTheme.colorScheme.error,
        )
    }

    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Vazgeç")
    }

    val logoutConfirmLambda: @Composable () -> Unit = {
        Text("Çıkış yapılsın mı?")
    }

    val logoutNoticeLambda: @Composable () -> Unit = {
        Text("Çıkış yaparsanız gelen aramaları dinlemek için tekrar telefon numaranızla giriş yapıp şube QR kodunu yeniden taramanız gerekir.")
    }
}
