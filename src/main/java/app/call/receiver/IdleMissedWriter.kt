/*
 * Marks the tracked call as missed through the receiver's handleMissed, using only its callId,
 * then finishes the broadcast's PendingResult on success or failure.
 */
package app.call.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import com.lanbeto.caller.call.IncomingCallReceiver
import com.lanbeto.caller.data.CallLogLevel
import com.lanbeto.caller.data.CallLogStore

/** IDLE durumunda MISSED yazımı; hata loglanır, PendingResult her durumda bitirilir. */
class IdleMissedWriter(
    private val receiver: IncomingCallReceiver,
    private val context: Context,
    private val activeCall: ActiveCall,
    private val result: BroadcastReceiver.PendingResult,
) {
    suspend fun write() {
        try {
            receiver.handleMissed(context, activeCall.callId)
        } catch (e: Exception) {
            Log.e("LanbetoCaller/Receiver", "MISSED yazma hatası", e)
            // Only the error message is stored, not its type, and the write is not retried.
            CallLogStore.add(CallLogLevel.ERROR, "FIRESTORE", "MISSED fail: ${e.message}")
        } finally {
            // Running in finally lets the held broadcast complete even when handleMissed throws.
            result.finish()
        }
    }
}
