/*
 * Holds the fixed composable lambdas used by ScanScreen, each typed for the slot it fills. The
 * icon button and the menu item text take plain lambdas, the Card body takes a ColumnScope lambda,
 * and the Button body takes a RowScope lambda. Because each is a single object field, the same
 * lambda instance is handed over on every recomposition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Scan ekranında kullanılan, dışarıdan değer almayan sabit içerik lambda'ları:
 * menü ikonu, "Çıkış" etiketi, talimat kartı ve kamera düğmesinin metni.
 */
object ScanScreenSingletons {
    /**
     * Icon for the overflow button; its content description gives screen readers a label for it.
     */
    internal val menuIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, contentDescription = "Menü")
    }

    /**
     * Uses the theme's error colour to mark the exit action.
     */
    internal val exitLabelContent: @Composable () -> Unit = {
        Text("Çıkış", color = MaterialTheme.colorScheme.error)
    }

    /**
     * Builds its own padded Column inside the Card's column. It leaves an 8dp gap after the
     * heading and 4dp between the three numbered steps.
     */
    internal val instructionsCardContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "Adımlar:",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                "1. Şubedeki POS bilgisayarına git",
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                "2. Ayarlar → Telefon → GSM / Android",
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                "3. QR kodu telefonla tara",
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    /**
     * The RowScope receiver matches the Button content slot, so the text is laid out in the
     * button's row.
     */
    internal val openCameraButtonContent: @Composable RowScope.() -> Unit = {
        Text("Kamerayı aç ve QR'ı tara")
    }
}
