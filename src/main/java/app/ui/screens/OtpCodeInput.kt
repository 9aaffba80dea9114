package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The 6-digit code field: keeps digits only, at most six, through [DigitFilterCallback].
 * [horizontalPadding] is extra space in dp on both sides of the field.
 */
@Composable
fun OtpCodeInput(
    code: String,
    onCodeChange: (String) -> Unit,
    modifier: Modifier,
    horizontalPadding: Int,
    enabled: Boolean,
) {
    OutlinedTextField(
        value = code,
        onValueChange = DigitFilterCallback(6, onCodeChange),
        modifier = modifier.padding(horizontal = horizontalPadding.dp),
        enabled = enabled,
        singleLine = true,
        textStyle = MaterialTheme.typography.headlineSmall.copy(textAlign = TextAlign.Center),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}
