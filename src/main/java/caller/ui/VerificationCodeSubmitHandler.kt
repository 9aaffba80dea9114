/*
 * Submits an OTP code: if no phone is stored in the view model, or the code is not exactly six
 * characters, it sets an error message; otherwise submitOtpCode runs in the view model scope.
 */
package caller.ui

import androidx.lifecycle.viewModelScope
import app.ui.screens.submitOtpCode
import com.lanbeto.caller.MainActivity
import kotlinx.coroutines.launch

class VerificationCodeSubmitHandler(
    private val activity: MainActivity,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val code = arg as String
        val vm = MainActivity.viewModelOf(activity)
        val hasError = vm.phone.isEmpty()
        val flow = vm.errorFlow
        if (hasError) {
            flow.value = "Do\u011frulama oturumu bulunamad\u0131, ba\u015ftan ba\u015flay\u0131n"
        } else if (code.length != 6) {
            flow.value = "Kod 6 haneli olmal\u0131"
        } else {
            vm.viewModelScope.launch {
                submitOtpCode(vm, code)
            }
        }
    }
}
