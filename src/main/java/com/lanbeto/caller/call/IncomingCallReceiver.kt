/*
 * Turns the platform's phone-state broadcasts into one tracked call per ring, and records each
 * step both locally and in Firestore. A RINGING broadcast with a usable number first passes a
 * per-number time-window dedup. It then gets a fresh UUID and fills the single ActiveCallTracker
 * slot; OFFHOOK stamps that slot with an answer time, and IDLE empties it and chooses ENDED or
 * MISSED by whether that stamp exists. Local RecentCallsStore updates run inside onReceive, while
 * each remote write is handed, with a goAsync PendingResult, to a writer launched on a shared
 * background scope that calls back into the internal record/handle methods. Those methods read the
 * branch and user from SessionPrefs on every write and skip the write when the session is
 * incomplete.
 */
package com.lanbeto.caller.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.util.Log
import app.call.receiver.ActiveCall
import app.call.receiver.CallAgeFilter
import app.call.receiver.IdleEndedWriter
import app.call.receiver.IdleMissedWriter
import app.call.receiver.OffhookAnsweredWriter
import app.call.receiver.RingingWriter
import calltracking.ActiveCallTracker
import com.lanbeto.caller.data.CallLogLevel
import com.lanbeto.caller.data.CallLogStore
import com.lanbeto.caller.data.FirebaseRepository
import com.lanbeto.caller.data.RecentCallsStore
import com.lanbeto.caller.data.SessionPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Telefon çalınca tetiklenen Broadcast Receiver.
 *
 * RINGING'de: numarayı normalize eder, dedup yapar, callId üretir,
 *             RecentCallsStore'a kaydeder, sonra Firestore'a yazar.
 * OFFHOOK'da: aktif çağrı cevaplandı olarak işaretlenir → RecentCallsStore.onAnswered, Firestore ANSWERED.
 * IDLE'da:    aktif çağrı kapatılır.
 *             - answeredAt null ise aynı callId'ye MISSED yazılır
 *             - değilse durationMs = now - answeredAt ile ENDED yazılır
 */
class IncomingCallReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "Northwind/Receiver"

        /**
         * Guards only lastHandledTimes; the active-call slot is protected by
         * ActiveCallTracker.lock instead, and the two synchronized blocks never nest.
         */
        private val lock = Any()

        // Son işlenen arama zamanlarını tutar. 3 saniye içinde aynı numaradan tekrar
        // RINGING gelirse ikinci çağrı aynı sayılır, işlenmez.
        private val lastHandledTimes = mutableMapOf<String, Long>()
        /**
         * The window is measured from the last accepted RINGING for a number, not from the last
         * broadcast received.
         */
        private const val DEDUP_WINDOW_MS = 3_000L

        // Firestore yazımları için arka plan scope'u: IO Dispatcher + SupervisorJob.
        private val repository = FirebaseRepository()
        /**
         * Lives in the companion, so every receiver instance shares one scope and one repository;
         * with SupervisorJob, one failed writer coroutine does not cancel the others.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Every broadcast is logged before filtering, including the ones rejected just below.
        CallLogStore.add(CallLogLevel.INFO, "BROADCAST", "action=${intent.action}")

        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            CallLogStore.add(CallLogLevel.WARNING, "BROADCAST", "Beklenmeyen action, atlanıyor")
            return
        }

        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        // May be absent; only RINGING uses it, because OFFHOOK and IDLE work from the tracked call
        // instead.
        val phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        CallLogStore.add(
            CallLogLevel.INFO,
            "PHONE_STATE",
            "state=$state, extraNumber=${phoneNumber ?: "(null)"}"
        )

        when (state) {
            // ── RINGING: yeni çağrı başladı ──────────────────────────────────
            TelephonyManager.EXTRA_STATE_RINGING -> {
                // A null number becomes the empty string, and a string with no digits also
                // normalizes to empty, so both take the skip branch below.
                val normalized = normalizePhoneNumber(phoneNumber ?: "")
                if (normalized.isBlank()) {
                    // Numara boş geldiyse (Android 10+ gizlilik kısıtı) çağrı atlanır.
                    CallLogStore.add(
                        CallLogLevel.WARNING,
                        "NUMBER",
                        "EXTRA_INCOMING_NUMBER null/blank — Android 10+ privacy; çağrı atlandı"
                    )
                    return
                }
                CallLogStore.add(CallLogLevel.INFO, "NUMBER", "Numara alındı: $normalized")

                val now = System.currentTimeMillis()

                // Kısa süre içinde aynı numaradan gelen çoklu broadcast'leri tek çağrı sayar;
                // lock tüm okuma/yazma operasyonunu atomik hale getirir.
                synchronized(lock) {
                    // An unseen number defaults to 0, which makes elapsed roughly the current
                    // epoch time, so a number's first ring always passes. Example: a ring accepted
                    // at t=1_000 and a broadcast at t=3_500 give elapsed 2_500 < 3_000, so it is
                    // dropped. The stored time is not updated on a drop, so a third broadcast at
                    // t=4_100 (elapsed 3_100) is accepted.
                    val lastTime = lastHandledTimes[normalized] ?: 0L
                    val elapsed = now - lastTime
                    if (elapsed < DEDUP_WINDOW_MS) {
                        CallLogStore.add(
                            CallLogLevel.WARNING,
                            "DEDUP",
                            "$normalized son ${elapsed}ms önce işlendi, atlandı"
                        )
                        // Returning inside synchronized releases the lock and ends onReceive
                        // before any callId, tracker or goAsync work happens.
                        return
                    }
                    lastHandledTimes[normalized] = now
                    // Map 100 kaydı aşınca 6 saniyeden eski kayıtları at.
                    if (lastHandledTimes.size > 100) {
                        // The cutoff is twice the dedup window, so pruning never removes a number
                        // still inside its 3-second window. CallAgeFilter is the predicate given
                        // to removeIf, so entries it accepts are removed. Pruning runs only when
                        // an insert pushes the map past 100 entries.
                        val cutoff = now - 6_000L
                        lastHandledTimes.entries.removeIf(CallAgeFilter(cutoff))
                    }
                }

                // Benzersiz çağrı id'si üret — Firestore dokümanı bu id ile takip edilir.
                val callId = UUID.randomUUID().toString()

                // Aktif çağrıyı işaretle — OFFHOOK/IDLE geldiğinde korelasyon için kullanılacak.
                synchronized(ActiveCallTracker.lock) {
                    // Only one call is tracked at a time, so a RINGING replaces whatever was in
                    // the slot; answeredAt starts null, which IDLE later reads as unanswered.
                    ActiveCallTracker.active = ActiveCall(callId, normalized, now, null)
                }

                // Yerel kayıt — Firestore yazımından önce yapılır.
                RecentCallsStore.onRinging(callId, normalized, now)

                Log.i(TAG, "RINGING başladı: $normalized (callId=$callId)")

                // goAsync(): Firestore yazımı onReceive() döndükten sonra da sürebilsin diye
                // PendingResult alınır; iş bitince finish() çağrılır.
                val pendingResult = goAsync()
                // goAsync has to be called within onReceive; the PendingResult goes to the writer
                // together with this receiver, whose recordRinging performs the actual write.
                scope.launch { RingingWriter(this@IncomingCallReceiver, context, normalized, callId, pendingResult).write() }
            }

            // ── OFFHOOK: çağrı açıldı (cevaplandı) ───────────────────────────
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                val now = System.currentTimeMillis()
                // Reading, copying and storing happen under the tracker lock as one step. A second
                // OFFHOOK for the same call overwrites answeredAt with the later time.
                val activeCall = synchronized(ActiveCallTracker.lock) {
                    val current = ActiveCallTracker.active ?: return@synchronized null
                    val updated = current.copy(answeredAt = now)
                    ActiveCallTracker.active = updated
                    updated
                }
                // With nothing tracked, for example when no accepted RINGING came before, OFFHOOK
                // writes nothing locally or remotely.
                if (activeCall == null) {
                    CallLogStore.add(
                        CallLogLevel.INFO,
                        "OFFHOOK",
                        "track edilen aktif çağrı yok, atlandı"
                    )
                    return
                }
                Log.i(TAG, "OFFHOOK: ${activeCall.phoneNumber} açıldı (callId=${activeCall.callId})")
                CallLogStore.add(
                    CallLogLevel.INFO,
                    "OFFHOOK",
                    "${activeCall.phoneNumber} açıldı (callId=${activeCall.callId})"
                )
                RecentCallsStore.onAnswered(activeCall.callId, now)

                val pendingResult = goAsync()
                scope.launch { OffhookAnsweredWriter(this@IncomingCallReceiver, context, activeCall, pendingResult).write() }
            }

            // ── IDLE: çağrı bitti (cevap+kapatma veya hiç açılmadan düştü) ───
            TelephonyManager.EXTRA_STATE_IDLE -> {
                // The slot is read and cleared inside one lock, so a repeated IDLE finds null and
                // is skipped, and each callId gets at most one ENDED or MISSED write.
                val ended = synchronized(ActiveCallTracker.lock) {
                    val current = ActiveCallTracker.active ?: return@synchronized null
                    ActiveCallTracker.active = null
                    current
                }
                if (ended == null) {
                    CallLogStore.add(
                        CallLogLevel.INFO,
                        "IDLE",
                        "track edilen aktif çağrı yok, atlandı"
                    )
                    return
                }
                val now = System.currentTimeMillis()

                val answeredAt = ended.answeredAt
                // answeredAt is set only by OFFHOOK, and it is the only thing that separates the
                // two outcomes.
                if (answeredAt != null) {
                    // Cevaplanmış → bitişi yaz.
                    val durationMs = now - answeredAt
                    // Duration counts from the answer, not from the ring: a call answered at
                    // 10_000 that goes idle at 70_000 gives durationMs 60_000.
                    Log.i(TAG, "IDLE → ENDED (callId=${ended.callId}, durationMs=$durationMs)")
                    CallLogStore.add(
                        CallLogLevel.SUCCESS,
                        "ENDED",
                        "${ended.phoneNumber} bitti (${durationMs}ms)"
                    )
                    RecentCallsStore.onEnded(ended.callId, now, durationMs)

                    // Each branch takes its own PendingResult just before launching, so only one
                    // goAsync call happens per broadcast that reaches a remote write.
                    val pendingResult = goAsync()
                    scope.launch { IdleEndedWriter(this@IncomingCallReceiver, context, ended, durationMs, pendingResult).write() }
                } else {
                    // Cevaplanmamış → MISSED
                    Log.i(TAG, "IDLE → MISSED (callId=${ended.callId})")
                    CallLogStore.add(
                        CallLogLevel.WARNING,
                        "MISSED",
                        "${ended.phoneNumber} cevapsız"
                    )
                    RecentCallsStore.onMissed(ended.callId, now)

                    val pendingResult = goAsync()
                    scope.launch { IdleMissedWriter(this@IncomingCallReceiver, context, ended, pendingResult).write() }
                }
            }

            else -> {
                // Unrecognised states, including a null EXTRA_STATE, are only logged and start no
                // write.
                CallLogStore.add(CallLogLevel.WARNING, "PHONE_STATE", "Bilinmeyen state: $state")
            }
        }
    }

    // The Firestore writes of each state. The writers run them and catch what they throw, so a
    // failed write is logged and the process goes on.

    internal suspend fun recordRinging(context: Context, normalized: String, callId: String) {
        // Runs in the coroutine on the IO scope; the session is read again at write time, so if it
        // becomes incomplete after the ring, this write only logs an error.
        val session = sessionContextOrNull(context) ?: return
        repository.writeCallRinging(
            branchId = session.branchId,
            callId = callId,
            deviceName = session.userName,
            phoneNumber = normalized
        )
        // The success entry is added only after writeCallRinging returns; if it throws, this line
        // is skipped.
        CallLogStore.add(
            CallLogLevel.SUCCESS,
            "FIRESTORE",
            "✓ RINGING ${normalized} → branches/${session.branchId}/incomingCalls/$callId"
        )
    }

    /**
     * Needs only the branch and the callId created at RINGING, which ties the ANSWERED update to
     * the same incomingCalls entry.
     */
    internal suspend fun handleAnswered(context: Context, callId: String) {
        val session = sessionContextOrNull(context) ?: return
        repository.writeCallAnswered(session.branchId, callId)
        CallLogStore.add(
            CallLogLevel.SUCCESS,
            "FIRESTORE",
            "✓ ANSWERED → ${callId}"
        )
    }

    /**
     * durationMs was computed in onReceive and passes through the writer unchanged.
     */
    internal suspend fun handleEnded(context: Context, callId: String, durationMs: Long) {
        val session = sessionContextOrNull(context) ?: return
        repository.writeCallEnded(
            branchId = session.branchId,
            callId = callId,
            durationMs = durationMs
        )
        CallLogStore.add(
            CallLogLevel.SUCCESS,
            "FIRESTORE",
            "✓ ENDED → ${callId} (${durationMs}ms)"
        )
    }

    /**
     * The branch is read now, not at ring time, so if the selected branch changed in between, the
     * MISSED write goes under the new branch.
     */
    internal suspend fun handleMissed(context: Context, callId: String) {
        val session = sessionContextOrNull(context) ?: return
        repository.writeCallMissed(
            branchId = session.branchId,
            callId = callId
        )
        CallLogStore.add(
            CallLogLevel.SUCCESS,
            "FIRESTORE",
            "✓ MISSED → ${callId}"
        )
    }

    /**
     * Numarayı yalnızca rakamlara indirger ve 0 ile başlayan yerel biçime çevirir
     * (başındaki 90 ülke kodu atılır).
     */
    private fun normalizePhoneNumber(raw: String): String {
        if (raw.isBlank()) return ""
        // Drops every non-digit, such as spaces, plus signs, dashes and parentheses.
        val digits = raw.filter { it.isDigit() }
        // Cases are tried in order. "+90 555 123 45 67" becomes digits "905551234567" (12, starts
        // with 90) and then "05551234567". "5551234567" (10 digits) also becomes "05551234567",
        // and "05551234567" stays as is. A 13-digit string starting with 90 loses the 90 and gains
        // a 0. Anything else, such as "112", comes back as bare digits.
        return when {
            digits.length == 11 && digits.startsWith("0") -> digits
            digits.length == 12 && digits.startsWith("90") -> "0" + digits.substring(2)
            digits.length == 10 -> "0$digits"
            digits.startsWith("90") && digits.length > 11 -> "0" + digits.substring(2)
            else -> digits
        }
    }

    /**
     * Firestore'a yazmak için gerekli oturum bilgilerini toplar.
     * Eksik alan varsa null döner ve yazma atlanır — crash etmez.
     */
    private suspend fun sessionContextOrNull(context: Context): SessionContext? {
        val prefs = SessionPrefs(context)
        // Each failure path has its own log message, and both return null, which every caller
        // treats as skipping the write.
        if (!prefs.isReadyForService()) {
            CallLogStore.add(CallLogLevel.ERROR, "FIRESTORE", "Login/branch eksik — yazma atlandı")
            return null
        }
        val branchId = prefs.getSelectedBranchId()
            ?: run {
                CallLogStore.add(CallLogLevel.ERROR, "FIRESTORE", "branchId null")
                return null
            }
        // A missing user name does not block the write; the fallback is sent as deviceName in the
        // RINGING write.
        val userName = prefs.getUserName() ?: "Android"
        return SessionContext(branchId, userName)
    }

    /**
     * Holds only the two values the Firestore writes need, built fresh for each write.
     */
    private data class SessionContext(val branchId: String, val userName: String)
}
