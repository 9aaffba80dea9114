/*
 * Reacts only to the Play services SMS-retrieved action and, on a success status, launches the
 * consent intent it carries through the activity's smsConsentLauncher.
 */
package caller.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.lanbeto.caller.MainActivity

class SmsBroadcastReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            return
        }
        // Missing extras, a missing or non-Status status, or a missing consent intent each end
        // handling silently.
        val extras = intent.extras ?: return
        val status = extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status ?: return
        if (status.statusCode == 0) { // CommonStatusCodes.SUCCESS
            val consent = extras.getParcelable<Intent>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT") ?: return
            try {
                activity.smsConsentLauncher.launch(consent)
            } catch (_: Exception) {
            }
        }
    }
}
