/*
 * One-argument callback dispatched on kind. Kind 0 treats arg as raw QR text and runs
 * ScanBranchQrCoroutine with the activity's view model in its scope; other kinds take a barcode
 * scan result and pass its text to owner's String callback.
 */
package caller.ui

import androidx.lifecycle.viewModelScope
import com.lanbeto.caller.MainActivity
import kotlinx.coroutines.launch
import app.ui.screens.ScanBranchQrCoroutine
import com.journeyapps.barcodescanner.BarcodeResult as ScanResult

class ResultForwarder(
    private val kind: Int,
    private val owner: Any,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val raw = arg as String
                val vm = MainActivity.viewModelOf(owner as MainActivity)
                vm.viewModelScope.launch {
                    ScanBranchQrCoroutine(vm, raw).run()
                }
            }

            else -> {
                val code = arg as ScanResult
                val result = code.text
                // Null or blank scan text is dropped without calling the callback.
                val valid = !result.isNullOrBlank()
                if (valid) {
                    (owner as (String) -> Unit).invoke(result!!)
                }
            }
        }
    }
}
