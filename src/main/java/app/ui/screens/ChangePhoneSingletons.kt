package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same pattern as ScanScreenSingletons: a single shared lambda for a Button's content.
 */
object ChangePhoneSingletons {
    /** Statik içerik — herhangi bir parametreye bağlı değildir. */
    internal val changePhoneButtonContent: @Composable RowScope.() -> Unit = {
        Text("Telefonu değiştir")
    }
}
