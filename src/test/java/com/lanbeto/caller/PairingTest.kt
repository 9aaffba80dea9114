/*
 * Runs pairing end to end under Robolectric: a signed-in user on the QR screen scans a branch
 * code, and the app checks tenant and branch access, saves the branch, starts CallListenerService,
 * writes a pairedDevices document and shows the status screen. The scanner activity is never run;
 * scan answers the activity started for a result with a SCAN_RESULT extra. Other tests cover both
 * logout paths and what they stop, the battery card's settings request, and the rules of
 * BranchQrPayload.decode, AuthRepository.verifyBranchAccess and HeartbeatWorker, each starting
 * from resetApp.
 */
package com.lanbeto.caller

import android.app.Activity
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanbeto.caller.data.AuthRepository
import com.lanbeto.caller.data.AuthRepository.BranchAccessResult
import com.lanbeto.caller.data.BranchQrPayload
import com.lanbeto.caller.data.SessionPrefs
import com.lanbeto.caller.data.TenantUser
import com.lanbeto.caller.service.CallListenerService
import com.lanbeto.caller.service.HeartbeatWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Branch pairing by QR, the status screen, the call listener service and the heartbeat. */
@RunWith(RobolectricTestRunner::class)
class PairingTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = resetApp()

    /**
     * Builds scanner contents in the form a branch code holds them: JSON text in standard Base64.
     */
    private fun qr(json: String) = Base64.getEncoder().encodeToString(json.toByteArray())

    /** The camera button, then the scanner's answer [contents]. */
    private fun scan(scenario: ActivityScenario<MainActivity>, contents: String) {
        compose.onNodeWithText("Kamerayı aç ve QR'ı tara").performClick()
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            // Answers the intent the camera button started with RESULT_OK, as a scanner does on
            // success.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", contents))
        }
    }

    @Test fun scanningTheBranchQrPairsThePhone() {
        // The user may use b-kadikoy, and the branch document holds the name the drawer will show;
        // signing in without a branch leaves the app on the QR screen.
        seedTenantUser("+905331110001", "Elif", branchIds = listOf("b-kadikoy"))
        FirebaseFirestore.getInstance().collection("branches").document("b-kadikoy").set(mapOf("name" to "Kadıköy Şubesi"))
        signIn("+905331110001")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText("Hoş geldiniz, Elif")
            scan(scenario, qr("""{"v":1,"branchId":"b-kadikoy","tenantId":"t1"}"""))
            compose.waitForText("Bağlı — gelen aramalar dinleniyor")
            // The drawer header shows the branch name read from Firestore, not the id.
            compose.onNodeWithContentDescription("Menü").performClick()
            compose.waitForText("Kadıköy Şubesi")
            compose.onNodeWithText("Kadıköy Şubesi").assertIsDisplayed()
        }
        runBlocking { assertEquals("b-kadikoy", SessionPrefs(app).getSelectedBranchId()) }

        // Pairing started the listener service; building it from that intent and running
        // startCommand puts it in the foreground so its notification can be read.
        val started = shadowOf(app).nextStartedService
        assertEquals(CallListenerService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(CallListenerService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("lanbeto_caller_fg", notification.channelId)
        // The title comes from the service's notif_title string.
        assertEquals("Aramalar dinleniyor", shadowOf(notification).contentTitle)

        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val device = FirebaseFirestore.getInstance().collection("branches").document("b-kadikoy")
            .collection("pairedDevices").document(uid)
        // The device document is keyed by the user's uid and written asynchronously, so the test
        // waits for it.
        compose.waitUntil(10_000) { device.get().result.exists() }
        assertEquals("Elif", device.get().result.getString("deviceName"))
    }

    @Test fun rejectedQrShowsWhyAndTheScreenStays() {
        seedTenantUser("+905331110002", "Murat", branchIds = listOf("b1"))
        signIn("+905331110002")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText("Hoş geldiniz, Murat")
            // Three bad scans in a row, each with its own message: undecodable contents, a code
            // for tenant t2, and branch b9, which is outside the user's list.
            scan(scenario, "bozuk-qr")
            compose.waitForText("✗ Geçersiz QR kod (yanlış uygulama veya bozuk içerik)")
            scan(scenario, qr("""{"v":1,"branchId":"b1","tenantId":"t2"}"""))
            compose.waitForText("✗ QR kod başka bir firmaya ait. Doğru POS bilgisayarındaki QR'ı tarayın.")
            scan(scenario, qr("""{"v":1,"branchId":"b9","tenantId":"t1"}"""))
            compose.waitForText("✗ Bu şubeye erişim yetkiniz yok. Yöneticinize başvurun.")
            // After every rejection the scan button stays on screen and no branch is saved.
            compose.onNodeWithText("Şube QR Kodunu Tara").assertExists()
        }
        runBlocking { assertNull(SessionPrefs(app).getSelectedBranchId()) }
    }

    @Test fun qrScreenMenuSignsOutAfterConfirm() {
        seedTenantUser("+905331110007", "Kerem")
        signIn("+905331110007")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Hoş geldiniz, Kerem")
            compose.onNodeWithContentDescription("Menü").performClick()
            // The first Çıkış opens the confirm dialog from the drawer item; Çıkış yap confirms
            // it, which ends on the phone-entry screen.
            compose.onNodeWithText("Çıkış").performClick()
            compose.onNodeWithText("Çıkış yap").performClick()
            compose.waitForText("SMS Gönder")
        }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test fun statusScreenShowsARingingCall() {
        seedTenantUser("+905331110003", "Seda")
        signIn("+905331110003", branchId = "b1")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Henüz arama yok")
            // A RINGING broadcast while the status screen is shown replaces the empty placeholder
            // with a row holding the normalised number and the Çalıyor label.
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+90 532 555 00 01"))
            compose.waitForText("05325550001")
            compose.onNodeWithText("Çalıyor").assertExists()
        }
    }

    @Test fun drawerLogoutAsksThenSignsOut() {
        seedTenantUser("+905331110004", "Burak")
        signIn("+905331110004", branchId = "b1")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Bağlı — gelen aramalar dinleniyor")
            compose.onNodeWithContentDescription("Menü").performClick()
            compose.onNodeWithText("Çıkış").performClick()
            compose.waitForText("Çıkış yapılsın mı?")
            // Dismissing only closes the dialog; the status screen and the session remain.
            compose.onNodeWithText("Vazgeç").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("Çıkış yapılsın mı?") == 0 }
            compose.onNodeWithText("Bağlı — gelen aramalar dinleniyor").assertExists()

            compose.onNodeWithContentDescription("Menü").performClick()
            compose.onNodeWithText("Çıkış").performClick()
            compose.onNodeWithText("Çıkış yap").performClick()
            compose.waitForText("SMS Gönder")
        }
        assertNull(FirebaseAuth.getInstance().currentUser)
        // A confirmed logout clears the Firebase user and the stored session, stops
        // CallListenerService and cancels the unique heartbeat work.
        runBlocking { assertFalse(SessionPrefs(app).hasSession()) }
        assertEquals(CallListenerService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        val heartbeat = WorkManager.getInstance(app).getWorkInfosForUniqueWork("lanbeto_heartbeat").get()
        assertEquals(listOf(WorkInfo.State.CANCELLED), heartbeat.map { it.state })
    }

    @Test fun batteryCardAsksToIgnoreBatteryOptimisations() {
        seedTenantUser("+905331110005", "Nur")
        signIn("+905331110005", branchId = "b1")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText("Düzelt")
            // The card shows because the app is not exempt on the test host; its fix button asks
            // the system to exempt this package.
            compose.onNodeWithText("Düzelt").performClick()
            scenario.onActivity { activity ->
                val request = shadowOf(activity).nextStartedActivity
                assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.action)
                assertEquals("package:com.lanbeto.caller", request.dataString)
            }
        }
    }

    // ── rules ──────────────────────────────────────────────────────────────

    @Test fun qrDecodeAcceptsOnlySchemaOneBase64Json() {
        // Only version 1 in Base64 JSON with a branchId decodes; version 2, non-Base64 text,
        // non-JSON contents and a missing branchId all give null.
        assertEquals(BranchQrPayload(1, "b1", "t1"), BranchQrPayload.decode(qr("""{"v":1,"branchId":"b1","tenantId":"t1"}""")))
        assertNull(BranchQrPayload.decode(qr("""{"v":2,"branchId":"b1","tenantId":"t1"}""")))
        assertNull(BranchQrPayload.decode("%%%"))
        assertNull(BranchQrPayload.decode(qr("v=1;branchId=b1")))
        assertNull(BranchQrPayload.decode(qr("""{"v":1,"tenantId":"t1"}""")))
    }

    @Test fun branchAccessChecksTheTenantFirstThenOwnerOrBranchList() {
        val auth = AuthRepository()
        val staff = TenantUser(tenantId = "t1", branchIds = listOf("b1"))
        val owner = TenantUser(tenantId = "t1", role = "Owner")
        // The tenant is compared first: even an owner gets WrongTenant for another tenant's code.
        // Within its own tenant, an owner may use any branch and staff only the branches in their
        // list.
        assertEquals(BranchAccessResult.WrongTenant, auth.verifyBranchAccess(BranchQrPayload(1, "b1", "t2"), owner))
        assertEquals(BranchAccessResult.Allowed, auth.verifyBranchAccess(BranchQrPayload(1, "b7", "t1"), owner))
        assertEquals(BranchAccessResult.Allowed, auth.verifyBranchAccess(BranchQrPayload(1, "b1", "t1"), staff))
        assertEquals(BranchAccessResult.NoAccess, auth.verifyBranchAccess(BranchQrPayload(1, "b2", "t1"), staff))
        assertEquals(BranchAccessResult.Allowed, auth.verifyBranchAccess(BranchQrPayload(1, "b1", ""), staff))
    }

    @Test fun heartbeatWritesNothingWithoutAPairedSession() = runBlocking {
        seedTenantUser("+905331110006", "Ece")
        signIn("+905331110006")
        // Signed in but without a branch, the worker returns success and writes no pairedDevices
        // document.
        val result = TestListenableWorkerBuilder<HeartbeatWorker>(app).build().doWork()
        assertEquals(ListenableWorker.Result.success(), result)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertFalse(FirebaseFirestore.getInstance().collection("branches").document("b1")
            .collection("pairedDevices").document(uid).get().result.exists())
    }
}
