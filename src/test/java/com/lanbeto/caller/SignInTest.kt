/*
 * Drives MainActivity under Robolectric through sign-in, then checks the screens shown and what is
 * left in SessionPrefs and FirebaseAuth. The UI tests type into the one text field, press SMS
 * Gönder, and read the code back from what OtpStub's server printed. That code exists only once
 * the code screen shows that sending finished. The tests under "rules" call the view model,
 * PhoneNumbers, OtpApiClient and AuthRepository directly, often against a fakeOtpServer with fixed
 * answers.
 */
package com.lanbeto.caller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.ui.screens.AppViewModel
import app.ui.screens.UiState
import caller.ui.CallerScreenHandler
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.lanbeto.caller.data.AuthRepository
import com.lanbeto.caller.data.OtpApiClient
import com.lanbeto.caller.data.SessionPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import phoneformat.PhoneNumbers

/** Session restore, phone entry, code entry (typed or by the SMS consent prompt) and cancel. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Before each test, resets sign-in, session and stores and points the OTP client at OtpStub's
     * server; a test that needs other answers calls resetApp again.
     */
    @Before fun setUp() = resetApp()

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Waits for the send button before typing so the phone screen is showing; onNode with
     * hasSetTextAction fails if more than one editable field matches.
     */
    private fun enterPhone(typed: String) {
        compose.waitForText("SMS Gönder")
        compose.onNode(hasSetTextAction()).performTextInput(typed)
        compose.onNodeWithText("SMS Gönder").performClick()
    }

    @Test fun correctCodeSignsInAndGreetsTheUser() {
        seedTenantUser("+905321234567", "Ayşe Yılmaz")
        launch().use {
            enterPhone("0532 123 45 67")
            // The typed "0532 123 45 67" must come back as +905321234567, and the code screen
            // showing means the code was sent, so codeFor can read it.
            compose.waitForText("+905321234567 numarasına gönderilen 6 haneli kodu girin")
            compose.onNode(hasSetTextAction()).performTextInput(OtpStub.codeFor("+905321234567"))
            compose.waitForText("Hoş geldiniz, Ayşe Yılmaz")
        }
        val prefs = SessionPrefs(app)
        runBlocking {
            assertTrue(prefs.hasSession())
            assertEquals("Ayşe Yılmaz", prefs.getUserName())
            // t1 is seedTenantUser's default tenant; the user belongs to b1, yet signing in alone
            // must leave no branch selected.
            assertEquals("t1", prefs.getTenantId())
            assertNull(prefs.getSelectedBranchId())
        }
    }

    @Test fun wrongCodeReturnsToCodeEntryWithTheServersError() {
        seedTenantUser("+905321234568", "Ali")
        launch().use {
            enterPhone("05321234568")
            compose.waitForText("6 haneli kodu girin", substring = true)
            // Picks a code sure to differ from the real one: 111111 if the printed code happens to
            // be 000000, else 000000.
            val wrong = if (OtpStub.codeFor("+905321234568") == "000000") "111111" else "000000"
            compose.onNode(hasSetTextAction()).performTextInput(wrong)
            compose.waitForText("✗ Kod hatalı veya süresi dolmuş")
            compose.onNodeWithText("+905321234568 numarasına", substring = true).assertExists()
        }
    }

    /**
     * No tenantUsers document is seeded, so the code verifies, yet the app must show the
     * not-registered message, return to phone entry and leave no Firebase user.
     */
    @Test fun numberWithoutTenantUserEndsAtPhoneEntrySignedOut() {
        launch().use {
            enterPhone("0532 999 00 11")
            compose.waitForText("6 haneli kodu girin", substring = true)
            compose.onNode(hasSetTextAction()).performTextInput(OtpStub.codeFor("+905329990011"))
            compose.waitForText("sisteminde kayıtlı değil", substring = true)
            compose.onNodeWithText("SMS Gönder").assertExists()
        }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test fun foreignNumberIsRejectedAndNothingIsSent() {
        launch().use {
            enterPhone("+1 555 123 4567")
            compose.waitForText("✗ Telefon numarası geçersiz")
        }
        // printed gets one line per code sent; this number would normalise to +15551234567, so no
        // line containing +1555 means no code was requested.
        assertTrue(OtpStub.printed.none { it.contains("+1555") })
    }

    @Test fun otpServerErrorIsShownAtPhoneEntry() {
        // Send answers 500 with a JSON error, and the screen must show that error text rather than
        // a status message.
        resetApp(fakeOtpServer("/api/v2/otp/send" to (500 to """{"success":false,"error":"SMS servisi kapalı"}""")))
        launch().use {
            enterPhone("05321234569")
            compose.waitForText("✗ SMS servisi kapalı")
            compose.onNodeWithText("SMS Gönder").assertExists()
        }
    }

    @Test fun smsConsentFillsInAndSubmitsTheCode() {
        seedTenantUser("+905321234570", "Zeynep")
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        launch().use { scenario ->
            enterPhone("05321234570")
            compose.waitForText("6 haneli kodu girin", substring = true)
            val consent = Intent("consent-prompt")
            app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
                putParcelable(SmsRetriever.EXTRA_STATUS, Status(0))
                putParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, consent)
            }))
            // Delivers the broadcast on the main looper so the activity has already started the
            // consent intent when it is inspected.
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivityForResult
                assertEquals("consent-prompt", started.intent.action)
                val sms = "Doğrulama kodunuz: ${OtpStub.codeFor("+905321234570")}"
                // Answers the consent prompt with RESULT_OK and a whole SMS text; the app must
                // pull the 6-digit code out of it and submit it with nothing typed.
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                    Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
            }
            compose.waitForText("Hoş geldiniz, Zeynep")
        }
    }

    @Test fun cancelOnCodeScreenSignsOut() {
        launch().use {
            enterPhone("05321234571")
            compose.waitForText("6 haneli kodu girin", substring = true)
            compose.onNodeWithText("❌ İptal").performClick()
            compose.waitForText("SMS Gönder")
        }
        runBlocking { assertFalse(SessionPrefs(app).hasSession()) }
    }

    /**
     * One saved session is read on three launches, with prefs changed between them: no branch
     * gives the welcome, branch b1 gives the listening screen, and a cleared session gives phone
     * entry.
     */
    @Test fun restartResumesWhereTheSavedSessionStands() {
        seedTenantUser("+905321234572", "Can")
        signIn("+905321234572")
        launch().use { compose.waitForText("Hoş geldiniz, Can") }
        runBlocking { SessionPrefs(app).setSelectedBranch("b1") }
        launch().use { compose.waitForText("Bağlı — gelen aramalar dinleniyor") }
        runBlocking { SessionPrefs(app).clearSession() }
        launch().use { compose.waitForText("SMS Gönder") }
    }

    // ── rules ──────────────────────────────────────────────────────────────

    @Test fun phoneEntryNormalisesTurkishNumbersAndRejectsOthers() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                val vm = MainActivity.viewModelOf(activity)
                // Four spellings of one number (trunk 0, bare country code, no prefix,
                // punctuation) must all become +905321234573.
                for (typed in listOf("0532 123 45 73", "905321234573", "5321234573", "+90 (532) 123-45-73")) {
                    CallerScreenHandler(0, activity).invoke(typed)
                    assertEquals(typed, "+905321234573", vm.phone)
                    assertNull(vm.error.value)
                }
                for (typed in listOf("+1 555 123 4567", "0532 123", "+90 532 12")) {
                    // Clears phone first so the empty check shows the rejected input wrote
                    // nothing, rather than the last valid number still standing.
                    vm.phone = ""
                    CallerScreenHandler(0, activity).invoke(typed)
                    assertEquals(typed, "Telefon numarası geçersiz", vm.error.value)
                    assertEquals("", vm.phone)
                }
            }
        }
    }

    @Test fun lookupCandidatesGiveTheStoredFormsGivenFormFirst() {
        val forms = listOf("+905321234567", "905321234567", "05321234567", "5321234567")
        // The given form comes first, then the others in the order +90, 90, 0, bare; a non-Turkish
        // number gives only itself.
        assertEquals(forms, PhoneNumbers.lookupCandidates("+905321234567"))
        assertEquals(listOf("05321234567", "+905321234567", "905321234567", "5321234567"),
            PhoneNumbers.lookupCandidates("05321234567"))
        assertEquals(listOf("+15551234567"), PhoneNumbers.lookupCandidates("+15551234567"))
    }

    @Test fun otpClientTurnsServerFailuresIntoErrors() = runBlocking {
        val send = "/api/v2/otp/send"
        suspend fun sendVia(vararg answer: Pair<String, Pair<Int, String>>) = OtpApiClient(fakeOtpServer(*answer)).sendOtp("+905321234567")
        // A 503 with no body and a 200 with a blank body both read as "Sunucu hatası" with the
        // status; a JSON error keeps its message and code.
        assertEquals(OtpApiClient.Result.Err("Sunucu hatası (503)"), sendVia(send to (503 to "")))
        assertEquals(OtpApiClient.Result.Err("Kota doldu", "RATE_LIMIT"),
            sendVia(send to (200 to """{"success":false,"error":"Kota doldu","code":"RATE_LIMIT"}""")))
        assertEquals(OtpApiClient.Result.Err("Sunucu hatası (200)"), sendVia(send to (200 to "  ")))
        assertTrue(sendVia(send to (200 to "<html>bakım</html>")) is OtpApiClient.Result.Err)
        assertEquals(OtpApiClient.Result.Ok(Unit), sendVia(send to (200 to """{"success":true}""")))
    }

    @Test fun verifyAndSignInFailsAtEachStepWithoutSigningIn() = runBlocking {
        val verified = "/api/v2/otp/verify" to (200 to """{"success":true,"verificationToken":"v1"}""")
        suspend fun verifyVia(vararg answer: Pair<String, Pair<Int, String>>) =
            AuthRepository(otpApi = OtpApiClient(fakeOtpServer(*answer))).verifyAndSignIn("+905321234567", "123456")
        assertEquals("Kod hatalı", verifyVia("/api/v2/otp/verify" to (400 to """{"success":false,"error":"Kod hatalı"}""")).exceptionOrNull()?.message)
        assertEquals("Doğrulama geçersiz", verifyVia(verified,
            "/api/v2/auth/phone-signin" to (401 to """{"success":false,"error":"Doğrulama geçersiz"}""")).exceptionOrNull()?.message)
        // "forged" lacks FirebaseAuth.TOKEN_PREFIX, so the FirebaseAuth stub rejects it and the
        // result fails even though the server said success.
        assertTrue(verifyVia(verified,
            "/api/v2/auth/phone-signin" to (200 to """{"success":true,"customToken":"forged"}""")).isFailure)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test fun restoreSessionWithoutAccountOrTenantUserIsLoggedOut() {
        // Polls a fresh AppViewModel up to 500 times, idling the looper and sleeping 10 ms (about
        // 5 s), until it leaves Loading.
        fun restoredState(): UiState {
            val vm = AppViewModel(app)
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (vm.state.value != UiState.Loading) return vm.state.value
                Thread.sleep(10)
            }
            return vm.state.value
        }
        // A saved session with no signed-in Firebase user (resetApp signed out) must restore as
        // logged out.
        runBlocking { SessionPrefs(app).saveSession("u1", "Deniz", "t1", setOf("b1"), false) }
        assertEquals(UiState.NotLoggedIn, restoredState())
        seedTenantUser("+905321234574", "Deniz", isActive = false)
        // Now a Firebase user exists for the number, but its tenant user is inactive, so restore
        // must still give NotLoggedIn.
        runBlocking { AuthRepository().run { sendOtp("+905321234574"); verifyAndSignIn("+905321234574", OtpStub.codeFor("+905321234574")) } }
        assertEquals(UiState.NotLoggedIn, restoredState())
    }
}
