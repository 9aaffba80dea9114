/*
 * Marks the tracked call as answered through handleAnswered, keyed by callId alone, and finishes
 * the broadcast's PendingResult afterwards in every case.
 */
package app.call.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import com.lanbeto.caller.call.IncomingCallReceiver
import com.lanbeto.caller.data.CallLogLevel
import com.lanbeto.caller.data.CallLogStore

/** OFFHOOK durumunda ANSWERED yazımı; hata loglanır, PendingResult her durumda bitirilir. */
class OffhookAnsweredWriter(
    private val receiver: IncomingCallReceiver,
    private val context: Context,
    private val activeCall: ActiveCall,
    private val result: BroadcastReceiver.PendingResult,
) {
    suspend fun write() {
        try {
            // Only activeCall's callId is passed on; answeredAt and the other fields are not.
            receiver.handleAnswered(context, activeCall.callId)
        } catch (e: Exception) {
            Log.e("LanbetoCaller/Receiver", "ANSWERED yazma hatası", e)
            CallLogStore.add(CallLogLevel.ERROR, "FIRESTORE", "ANSWERED fail: ${e.message}")
        } finally {
            // Finishing after the suspend write returns keeps the broadcast held until the write
            // completes or fails.
            result.finish()
        }
    }
}
