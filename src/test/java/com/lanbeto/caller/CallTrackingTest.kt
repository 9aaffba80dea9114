/*
 * Drives the phone-state receiver with RINGING, OFFHOOK and IDLE broadcasts and checks three
 * outputs: the local record in RecentCallsStore, the incomingCalls document in Firestore and the
 * entries in CallLogStore. Local state is asserted straight after each broadcast because the main
 * looper has been idled; Firestore state is polled with waitFor, since those writes finish later.
 * Each test starts from resetApp.
 */
package com.lanbeto.caller

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.lanbeto.caller.data.CallLogLevel
import com.lanbeto.caller.data.CallLogStore
import com.lanbeto.caller.data.CallRecord
import com.lanbeto.caller.data.CallState
import com.lanbeto.caller.data.RecentCallsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Incoming call tracking, through PHONE_STATE broadcasts that the host delivers to the receiver. */
@RunWith(RobolectricTestRunner::class)
class CallTrackingTest {

    @Before fun setUp() = resetApp()

    /**
     * Seeds a user named Derya and signs in with branch b-calls, so the receiver has a session and
     * a branch to write under.
     */
    private fun paired(phone: String) {
        seedTenantUser(phone, "Derya")
        signIn(phone, branchId = "b-calls")
    }

    private fun broadcast(state: String, number: String? = null) {
        val intent = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
        app.sendBroadcast(intent)
        // Idling the main looper delivers the queued broadcast to the receiver before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls every 10 ms for up to 10 s; on timeout the failure message includes the call log,
        // which shows the step that failed.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; log: ${CallLogStore.entries.value}" }
            Thread.sleep(10)
        }
    }

    /**
     * The newest record comes first.
     */
    private fun record(): CallRecord = RecentCallsStore.calls.value.first()

    /**
     * The document id is the local record's callId, which ties the two sides together.
     */
    private fun callDocument(): DocumentSnapshot = FirebaseFirestore.getInstance().collection("branches")
        .document("b-calls").collection("incomingCalls").document(record().callId).get().result

    private fun logged(level: CallLogLevel, source: String, text: String) =
        CallLogStore.entries.value.any { it.level == level && it.source == source && it.message.contains(text) }

    @Test fun answeredCallIsRecordedAndWrittenAtEachStep() {
        paired("+905341110001")
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "+90 532 123 45 67")
        // The spaced +90 form is stored in the 0-prefixed local form.
        assertEquals("05321234567", record().phoneNumber)
        assertEquals(CallState.RINGING, record().state)
        waitFor { callDocument().getString("state") == "ringing" }
        assertEquals("Derya", callDocument().getString("deviceName"))

        broadcast(TelephonyManager.EXTRA_STATE_OFFHOOK)
        assertEquals(CallState.ANSWERED, record().state)
        waitFor { callDocument().getString("state") == "answered" }

        broadcast(TelephonyManager.EXTRA_STATE_IDLE)
        assertEquals(CallState.ENDED, record().state)
        waitFor { callDocument().getString("state") == "ended" }
        // The duration written is the one recorded locally.
        assertTrue(logged(CallLogLevel.SUCCESS, "FIRESTORE", "✓ ENDED → ${record().callId} (${record().durationMs!!}ms)"))
        // The RINGING and ANSWERED writes are each logged as a success as well.
        for (step in listOf("✓ RINGING 05321234567", "✓ ANSWERED")) {
            assertTrue(step, logged(CallLogLevel.SUCCESS, "FIRESTORE", step))
        }
    }

    @Test fun unansweredCallEndsMissed() {
        paired("+905341110002")
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "05321230002")
        waitFor { callDocument().exists() }
        broadcast(TelephonyManager.EXTRA_STATE_IDLE)
        // IDLE without OFFHOOK ends the call as MISSED rather than ENDED and logs a warning under
        // MISSED.
        assertEquals(CallState.MISSED, record().state)
        waitFor { callDocument().getString("state") == "missed" }
        assertTrue(logged(CallLogLevel.WARNING, "MISSED", "05321230002 cevapsız"))
    }

    @Test fun failedWriteIsLoggedAndTrackingGoesOn() {
        paired("+905341110003")
        // Too short to be written at RINGING, so OFFHOOK's update finds no document.
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "12345")
        broadcast(TelephonyManager.EXTRA_STATE_OFFHOOK)
        waitFor { logged(CallLogLevel.ERROR, "FIRESTORE", "ANSWERED fail: NOT_FOUND") }
        broadcast(TelephonyManager.EXTRA_STATE_IDLE)
        waitFor { logged(CallLogLevel.ERROR, "FIRESTORE", "ENDED fail") }
        // Failed Firestore writes do not stop the local state from advancing to ENDED.
        assertEquals(CallState.ENDED, record().state)
    }

    @Test fun withoutSessionTheCallIsOnlyRecordedLocally() {
        // Without paired() there is no session: the call is still recorded locally, and the
        // Firestore step logs an error.
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "05321230004")
        assertEquals("05321230004", record().phoneNumber)
        waitFor { logged(CallLogLevel.ERROR, "FIRESTORE", "Login/branch eksik") }
    }

    // ── rules ──────────────────────────────────────────────────────────────

    @Test fun numbersAreNormalisedToTheLocalForm() {
        // Turkish numbers become 0 plus ten digits, so "+90 (532) 123 00 09 ext" gives
        // 05321230009; a foreign number and an 11-digit one starting with 90 keep only their
        // digits.
        val forms = mapOf(
            "+90 532 123 00 05" to "05321230005", "905321230006" to "05321230006", "5321230007" to "05321230007",
            "0532-123-00-08" to "05321230008", "+90 (532) 123 00 09 ext" to "05321230009", "+44 20 7946 0958" to "442079460958",
            "90532123001" to "90532123001",
        )
        for ((raw, local) in forms) {
            broadcast(TelephonyManager.EXTRA_STATE_RINGING, raw)
            // Each RINGING with a new number adds a record, so the first record is the latest one.
            assertEquals(raw, local, record().phoneNumber)
        }
    }

    @Test fun sameNumberWithinThreeSecondsIsTakenOnce() {
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "05321230010")
        // Both forms normalise to 05321230010, so the second is dropped and logged under DEDUP.
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "+90 532 123 00 10")
        assertEquals(1, RecentCallsStore.calls.value.size)
        assertTrue(logged(CallLogLevel.WARNING, "DEDUP", "05321230010"))
    }

    @Test fun blankNumberIsSkippedWithAWarning() {
        broadcast(TelephonyManager.EXTRA_STATE_RINGING)
        broadcast(TelephonyManager.EXTRA_STATE_RINGING, "gizli")
        assertTrue(RecentCallsStore.calls.value.isEmpty())
        // A missing number and one with no digits each give a NUMBER warning and no record.
        assertEquals(2, CallLogStore.entries.value.count { it.level == CallLogLevel.WARNING && it.source == "NUMBER" })
    }

    @Test fun offhookOrIdleWithNothingTrackedOnlyLogs() {
        broadcast(TelephonyManager.EXTRA_STATE_OFFHOOK)
        broadcast(TelephonyManager.EXTRA_STATE_IDLE)
        assertTrue(RecentCallsStore.calls.value.isEmpty())
        assertTrue(logged(CallLogLevel.INFO, "OFFHOOK", "track edilen aktif çağrı yok"))
        assertTrue(logged(CallLogLevel.INFO, "IDLE", "track edilen aktif çağrı yok"))
    }

    @Test fun callLogKeepsTheNewestFifty() {
        repeat(60) { CallLogStore.add(CallLogLevel.INFO, "TEST", "entry $it") }
        val entries = CallLogStore.entries.value
        assertEquals(50, entries.size)
        // 60 adds leave the newest 50 with the newest first, so entries 0 to 9 are dropped.
        assertEquals("entry 59", entries.first().message)
        assertEquals("entry 10", entries.last().message)
    }
}
