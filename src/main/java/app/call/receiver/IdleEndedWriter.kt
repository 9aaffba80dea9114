/*
 * Records a call's end with its measured duration through the receiver's handleEnded, then
 * finishes the broadcast's PendingResult whether that write succeeded or threw.
 */
package app.call.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import com.lanbeto.caller.call.IncomingCallReceiver
import com.lanbeto.caller.data.CallLogLevel
import com.lanbeto.caller.data.CallLogStore

/** IDLE durumunda ENDED yazımı; hata loglanır, PendingResult her durumda bitirilir. */
class IdleEndedWriter(
    private val receiver: IncomingCallReceiver,
    private val context: Context,
    private val activeCall: ActiveCall,
    private val durationMs: Long,
    private val result: BroadcastReceiver.PendingResult,
) {
    suspend fun write() {
        try {
            receiver.handleEnded(context, activeCall.callId, durationMs)
        } catch (e: Exception) {
            Log.e("LanbetoCaller/Receiver", "ENDED yazma hatası", e)
            // Exceptions go to both Logcat and CallLogStore and are not rethrown.
            CallLogStore.add(CallLogLevel.ERROR, "FIRESTORE", "ENDED fail: ${e.message}")
        } finally {
            // A PendingResult can be finished only once, so each instance's write should run once.
            result.finish()
        }
    }
}
