/*
 * Lays out the entry screen for the one-time code, with the typed code held in local state. The
 * code can be submitted three ways: automatically when typing reaches six characters,
 * automatically when a six-digit prefill arrives, or through the button. The loading flag disables
 * the input and the button and changes the button label. A non-empty errorMessage adds a red line
 * below the cancel button.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun OtpScreen(
    phone: String,
    loading: Boolean,
    errorMessage: String?,
    onSubmit: (String) -> Unit,
    onCancel: () -> Unit,
    prefill: String? = null
) {
    // Held with remember, so it survives recomposition but starts empty again if the screen leaves
    // composition; an empty code keeps the button disabled.
    var code by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so it runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // Kullanıcı iniş: klavyeyi göster
        focusRequester.requestFocus()
        keyboard?.show()
    }

    // Runs again whenever prefill changes. For example, "12-34 56" becomes "123456" and is
    // submitted, and "1234567" is cut to "123456". A value such as "12345", or null, leaves the
    // code untouched.
    LaunchedEffect(prefill) {
        // Keep only the digits of the prefilled code, at most six
        val digits = prefill?.filter { it.isDigit() }?.take(6)
        if (!digits.isNullOrEmpty() && digits.length == 6) {
            code = digits
            // Otomatik giriş
            keyboard?.hide()
            onSubmit(digits)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Doğrulama Kodu", style = MaterialTheme.typography.headlineMedium)
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "$phone numarasına gönderilen 6 haneli kodu girin",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(40.dp))

        // Each edit updates the code, and reaching exactly six characters hides the keyboard and
        // submits at once, as OtpInputHandler does. The last argument turns the input off while
        // loading.
        OtpCodeInput(
            code,
            { v ->
                code = v
                if (v.length == 6) {
                    keyboard?.hide()
                    onSubmit(v)
                }
            },
            Modifier.focusRequester(focusRequester),
            0,
            !loading
        )

        Spacer(modifier = Modifier.height(28.dp))
        // Allows sending the same six-character code again, for example after an error. The button
        // is disabled while loading or while the code is shorter.
        Button(
            onClick = { onSubmit(code) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !loading && code.length == 6
        ) {
            Text(if (loading) "Giriş yapılıyor..." else "Doğrula ve Giriş Yap")
        }

        Spacer(modifier = Modifier.height(8.dp))
        TextButton(onClick = onCancel) {
            Text("❌ İptal")
        }

        // Null and empty both hide the error row.
        if (!errorMessage.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "✗ $errorMessage",
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center
            )
        }
    }
}
