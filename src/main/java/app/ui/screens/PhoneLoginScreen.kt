/*
 * Renders a phone-number login form and passes the typed number to onSendOtp; the form sends
 * nothing itself. The caller owns the loading and error state. isLoading disables the field and
 * button and changes the button label. A non-empty errorMessage shows a red line below the button.
 * The typed number lives only in this composable's remembered state.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun PhoneLoginScreen(
    isLoading: Boolean,
    errorMessage: String?,
    onSendOtp: (String) -> Unit,
) {
    // remember keeps the text across recompositions but not across configuration changes or
    // leaving the screen; the raw input is stored unfiltered.
    var phone by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize()
            .padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text      = "Acme Dialer",
            style     = MaterialTheme.typography.headlineLarge,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text      = "Telefon numaranızla giriş yapın",
            style     = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(40.dp))

        // The Phone keyboard type only suggests a keypad, so any characters typed or pasted still
        // reach phone unchanged.
        OutlinedTextField(
            value         = phone,
            onValueChange = { phone = it },
            modifier      = Modifier.fillMaxWidth(),
            singleLine    = true,
            enabled       = !isLoading,
            label         = { Text("Telefon numarası") },
            placeholder   = { Text("+90 ") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )

        Spacer(Modifier.height(20.dp))

        Button(
            onClick  = { onSendOtp(phone) },
            modifier = Modifier.fillMaxWidth(),
            enabled  = !isLoading && phone.length >= 10,
        ) {
            Text(if (isLoading) "SMS Gönderiliyor..." else "SMS Gönder")
        }

        // Null and empty both hide the error block, including its spacer, so no extra gap appears
        // when there is no error.
        if (!errorMessage.isNullOrEmpty()) {
            Spacer(Modifier.height(16.dp))
            Text(
                text  = "✗ $errorMessage",
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(Modifier.height(40.dp))

        Text(
            text      = "Bu telefon Acme Kasa sistemine kayıtlı olmalıdır.\n" +
                        "Kayıt için yöneticinize başvurun.",
            style     = MaterialTheme.typography.bodySmall,
            color     = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}
