/*
 * Holds fixed Compose content slots for the main screen: the title, a menu icon, a logout label
 * and icon in the error color, an empty placeholder and an edit button label. Because they are
 * object values, each lambda is a single instance that every caller reuses on each recomposition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object MainScreenComposables {

    val appTitleLambda: @Composable () -> Unit = {
        Text(
            "Acme Dialer",
            fontWeight = FontWeight.Medium,
        )
    }

    val menuIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Menu,
            "Menü",
        )
    }

    val logoutLabelLambda: @Composable () -> Unit = {
        Text(
            "Çıkış",
            color = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * A null content description means screen readers skip this icon.
     */
    val exitIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ExitToApp,
            null,
            tint = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * Emits nothing, for slots that need a lambda but should show no content.
     */
    val placeholderLambda: @Composable () -> Unit = {}

    val editButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            "Düzelt",
            color = MaterialTheme.colorScheme.onErrorContainer,
        )
    }
}
