/*
 * Reads and writes Firestore documents under branches/{branchId}: the branch's display name, this
 * device's entry in pairedDevices keyed by the signed-in user's uid, and call documents in
 * incomingCalls keyed by callId. writeCallRinging creates a call document, and the answered, ended
 * and missed methods then change its state. Those three use update, which fails unless the
 * document already exists. Only fetchBranchName catches errors; the other methods let Firestore
 * exceptions from await reach their caller.
 */
package com.lanbeto.caller.data

import android.os.Build
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

class FirebaseRepository {

    /**
     * The current user's uid is used as the device id in heartbeat and ringing writes, and both of
     * those methods skip writing when no user is signed in.
     */
    private val auth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()

    companion object {
        private const val TAG = "SampleCaller/Firebase"
    }

    /**
     * Şubenin görünen adını Firestore'dan çeker.
     * Aranan alanlar: branches/{branchId}.name, yoksa branchName (String)
     * Döner: bulunamazsa null, hata varsa null.
     */
    suspend fun fetchBranchName(branchId: String): String? {
        // A blank id returns null without reading Firestore.
        if (branchId.isBlank()) return null
        return try {
            val doc = db.collection("branches")
                .document(branchId)
                .get()
                .await()
            // A missing branch document gives null, the same as a document that has neither name
            // field.
            if (!doc.exists()) {
                null
            } else {
                // Olasılıkları sırayla dene
                doc.getString("name") ?: doc.getString("branchName")
            }
        } catch (e: Exception) {
            // Any failure, such as a network or permission error, is logged and turned into null,
            // so callers cannot tell a failed read from a missing name.
            Log.w(TAG, "fetchBranchName fail: ${e.message}")
            null
        }
    }

    suspend fun heartbeat(branchId: String, deviceName: String) {
        // With no signed-in user this returns without writing or logging anything.
        val uid = auth.currentUser?.uid ?: return
        // Merging only the listed fields keeps any other fields already on the device document,
        // and lastSeenAt takes the server's clock on each call.
        db.collection("branches")
            .document(branchId)
            .collection("pairedDevices")
            .document(uid)
            .set(
                mapOf(
                    "deviceId" to uid,
                    "deviceName" to deviceName,
                    "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}",
                    "appVersion" to BuildConfigShim.INSTANCE.versionName,
                    "lastSeenAt" to FieldValue.serverTimestamp(),
                    "isActive" to true,
                    "pairedAt" to FieldValue.serverTimestamp()
                ),
                SetOptions.mergeFields(
                    "deviceId", "deviceName", "deviceModel",
                    "appVersion", "lastSeenAt", "isActive"
                )
            )
            .await()
    }

    /**
     * Throws if the ringing document for this callId was never written, because update does not
     * create documents.
     */
    suspend fun writeCallAnswered(branchId: String, callId: String) {
        db.collection("branches")
            .document(branchId)
            .collection("incomingCalls")
            .document(callId)
            .update(
                mapOf(
                    "state" to "answered",
                    "answeredAt" to FieldValue.serverTimestamp()
                )
            )
            .await()
        // Logged only after the server has accepted the write.
        Log.i(TAG, "ANSWERED yazıldı (callId=$callId)")
    }

    /**
     * durationMs is stored exactly as the caller passes it, while endedAt uses server time.
     */
    suspend fun writeCallEnded(branchId: String, callId: String, durationMs: Long) {
        db.collection("branches")
            .document(branchId)
            .collection("incomingCalls")
            .document(callId)
            .update(
                mapOf(
                    "state" to "ended",
                    "endedAt" to FieldValue.serverTimestamp(),
                    "durationMs" to durationMs
                )
            )
            .await()
        Log.i(TAG, "ENDED yazıldı (callId=$callId, durationMs=$durationMs)")
    }

    /**
     * Sets endedAt but not durationMs, so that field keeps the null written at ringing.
     */
    suspend fun writeCallMissed(branchId: String, callId: String) {
        db.collection("branches")
            .document(branchId)
            .collection("incomingCalls")
            .document(callId)
            .update(
                mapOf(
                    "state" to "missed",
                    "endedAt" to FieldValue.serverTimestamp()
                )
            )
            .await()
        Log.i(TAG, "MISSED yazıldı (callId=$callId)")
    }

    suspend fun writeCallRinging(
        branchId: String,
        callId: String,
        deviceName: String,
        phoneNumber: String,
        line: String = "1"
    ) {
        // Numbers shorter than 7 or longer than 20 characters, such as the 6-character "123456",
        // are logged and skipped without a write.
        if (phoneNumber.isBlank() || phoneNumber.length < 7 || phoneNumber.length > 20) {
            Log.w(TAG, "Geçersiz numara, atlandı: '$phoneNumber'")
            return
        }
        // Without a uid, no deviceId can be stored, so the write is skipped.
        val uid = auth.currentUser?.uid
        if (uid.isNullOrEmpty()) {
            Log.w(TAG, "currentUser null — RINGING yazılamadı")
            return
        }
        // A set without merge replaces any existing document with this callId, resetting the
        // answer and end fields to null and processed to false.
        db.collection("branches")
            .document(branchId)
            .collection("incomingCalls")
            .document(callId)
            .set(
                mapOf(
                    "callId" to callId,
                    "phoneNumber" to phoneNumber,
                    "line" to line,
                    "state" to "ringing",
                    "ringingAt" to FieldValue.serverTimestamp(),
                    "answeredAt" to null,
                    "endedAt" to null,
                    "durationMs" to null,
                    "timestamp" to FieldValue.serverTimestamp(),
                    "deviceId" to uid,
                    "deviceName" to deviceName,
                    "processed" to false
                )
            )
            .await()
        Log.i(TAG, "RINGING yazıldı: $phoneNumber (callId=$callId, branch=$branchId)")
    }
}
