/*
 * Zero-argument action dispatched on kind, with target cast to whatever that branch needs: kind 0
 * signs out through the activity's view model, kind 1 sets a Boolean state to false, and every
 * other kind asks the system to exempt this package from battery optimizations.
 */
package caller.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.lanbeto.caller.MainActivity

class ActionRunner(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                MainActivity.viewModelOf(target as MainActivity).signOut()
            }

            1 -> {
                val asState = target as MutableState<Boolean>
                val state = false
                asState.value = state
            }

            else -> {
                val ctx = target as Context
                try {
                    val context = ctx
                    val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                    // The request names this app through a package: URI.
                    intent.data = Uri.parse("package:" + context.packageName)
                    context.startActivity(intent)
                } catch (_: Exception) {
                    // hata olursa sessizce gec
                }
            }
        }
    }
}
