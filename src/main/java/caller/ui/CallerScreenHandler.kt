/*
 * One-argument callback whose kind picks the job and fixes the types of owner and arg. Kind 0
 * normalizes a phone number to a +90 form, then either records an error or stores the number,
 * moves the state to SendingOtp and starts the OTP flow in the view model scope. Kind 1 keeps only
 * digits and plus signs from typed text and writes them into a String state. Other kinds add one
 * lazy list item per element of owner.
 */
package caller.ui

import androidx.lifecycle.viewModelScope
import app.ui.screens.CallItemRenderer
import app.ui.screens.DefaultContentType
import app.ui.screens.ListIndexAdapter
import app.ui.screens.ListIndexMapper
import app.ui.screens.UiState
import app.ui.screens.startOtpFlow
import androidx.compose.foundation.lazy.LazyListScope
import com.lanbeto.caller.MainActivity
import com.lanbeto.caller.data.VerifyResponseMapper
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class CallerScreenHandler(
    private val kind: Int,
    private val owner: Any,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val phone = arg as String
                val app = MainActivity.viewModelOf(owner as MainActivity)
                // E.164 normalizasyonu: bosluk/tire/parantez temizle,
                // "0501..." ya da "90501..." gibi formlari "+90501..."a cevir.
                val cleaned = phone.replace("[\\s\\-\\(\\)]".toRegex(), "")
                // Examples: "0501 234 56 78" cleans to 11 characters starting with 0 and becomes
                // "+905012345678"; "5012345678" has 10 characters and gets "+90" in front;
                // anything else passes through unchanged.
                val normalized = when {
                    cleaned.startsWith("+90") -> cleaned
                    cleaned.startsWith("90") && cleaned.length >= 12 -> "+" + cleaned
                    cleaned.startsWith("0") && cleaned.length == 11 -> "+90" + cleaned.substring(1)
                    cleaned.length == 10 -> "+90$cleaned"
                    else -> cleaned
                }
                // A number is accepted only with a +90 prefix and at least 13 characters, which
                // means ten digits after the prefix; "12345" passes through unchanged above and
                // fails here.
                val hasErr = !(normalized.startsWith("+90") && normalized.length >= 13)
                if (hasErr) {
                    app.errorFlow.value = "Telefon numaras\u0131 ge\u00e7ersiz"
                } else {
                    app.phone = normalized
                    app.errorFlow.value = null
                    app.stateFlow.value = UiState.SendingOtp(normalized)
                    // The OTP request runs asynchronously, so this call returns at once.
                    app.viewModelScope.launch {
                        startOtpFlow(app, normalized)
                    }
                }
            }

            1 -> {
                val value = arg as String
                val filtered = run {
                    val sb = StringBuilder()
                    var i = 0
                    while (i < value.length) {
                        val c = value[i]
                        if (c.isDigit() || c == '+') {
                            sb.append(c)
                        }
                        i++
                    }
                    sb.toString()
                }
                (owner as MutableState<String>).value = filtered
            }

            else -> {
                val idx = VerifyResponseMapper(1)
                val items = owner as List<*>
                (arg as LazyListScope).items(items.size, ListIndexMapper(idx, items), ListIndexAdapter(DefaultContentType, items), CallItemRenderer(items))
            }
        }
    }
}
