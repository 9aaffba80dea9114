/*
 * Handles each change to the code: it stores the value in the shared state, and when the value
 * reaches exactly six characters it hides the keyboard and calls onComplete.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class OtpInputHandler(
    val keyboard: SoftwareKeyboardController?,
    val onComplete: (String) -> Unit,
    val code: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        code.value = value
        if (value.length == 6) {
            keyboard?.hide()
            onComplete(value)
        }
    }
}
