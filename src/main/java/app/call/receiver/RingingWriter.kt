/*
 * Writes a newly ringing call through recordRinging with the phone number and the given callId,
 * logs any exception without rethrowing, and then finishes the PendingResult.
 */
package app.call.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import com.lanbeto.caller.call.IncomingCallReceiver
import com.lanbeto.caller.data.CallLogLevel
import com.lanbeto.caller.data.CallLogStore

/**
 * RINGING durumunda çağrı yazımı; hata loglanır ve
 * BroadcastReceiver.PendingResult her durumda bitirilir (finish).
 */
class RingingWriter(
    private val receiver: IncomingCallReceiver,
    private val context: Context,
    private val phoneNumber: String,
    private val callId: String,
    private val result: BroadcastReceiver.PendingResult,
) {
    suspend fun write() {
        try {
            receiver.recordRinging(context, phoneNumber, callId)
        } catch (e: Exception) {
            Log.e("LanbetoCaller/Receiver", "RINGING Firestore yazma hatası", e)
            // Unlike the other writers, this log line includes the exception's class name, so a
            // failure with a null message still shows its type.
            CallLogStore.add(CallLogLevel.ERROR, "FIRESTORE",
                "RINGING fail: ${e.javaClass.simpleName} ${e.message}")
        } finally {
            // finish must run once per PendingResult.
            result.finish()
        }
    }
}
