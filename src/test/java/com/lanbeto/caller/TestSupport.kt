package com.lanbeto.caller

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import calltracking.ActiveCallTracker
import com.google.firebase.auth.FirebaseAuth
import com.lanbeto.caller.data.CallLogStore
import com.lanbeto.caller.data.OtpApiClient
import com.lanbeto.caller.data.RecentCallsStore
import com.lanbeto.caller.data.SessionPrefs
import kotlinx.coroutines.runBlocking
import com.google.firebase.firestore.FirebaseFirestore
import com.lanbeto.caller.data.AuthRepository
import com.sun.net.httpserver.HttpServer
import otpserver.OtpStubServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The OTP stand-in, started once on a free port; what it printed is kept to read the codes. */
object OtpStub {
    val printed = CopyOnWriteArrayList<String>()
    val server: OtpStubServer by lazy { OtpStubServer.start(0) { printed += it } }

    fun codeFor(phone: String): String = printed.last { it.startsWith("OTP $phone: ") }.substringAfterLast(' ')
}

val app: Application get() = ApplicationProvider.getApplicationContext()

/**
 * The process-wide state that outlives a Robolectric test (stand-ins, stores, the session), reset,
 * with the OTP client pointed at [otpBaseUrl] and a WorkManager that runs work at once.
 */
fun resetApp(otpBaseUrl: String = OtpStub.server.baseUrl) {
    System.setProperty(OtpApiClient.BASE_URL_PROPERTY, otpBaseUrl)
    FirebaseAuth.getInstance().signOut()
    runBlocking { SessionPrefs(app).clearSession() }
    RecentCallsStore.clear()
    CallLogStore.clear()
    ActiveCallTracker.active = null
    WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Every text on the screen, in tree order. */
fun ComposeTestRule.screenTexts(): List<String> =
    onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** A tenantUsers document, as the POS's back office writes it. */
fun seedTenantUser(
    phone: String,
    name: String,
    tenantId: String = "t1",
    branchIds: List<String> = listOf("b1"),
    role: String = "staff",
    isActive: Boolean = true,
) {
    FirebaseFirestore.getInstance().collection("tenantUsers").document("user$phone").set(
        mapOf("tenantId" to tenantId, "phone" to phone, "name" to name, "role" to role,
            "branchIds" to branchIds, "isActive" to isActive)
    )
}

/** Signs [phone] in through the OTP stand-in and saves its session, as code entry does; [branchId] also pairs it. */
fun signIn(phone: String, branchId: String? = null) = runBlocking {
    val auth = AuthRepository()
    auth.sendOtp(phone)
    auth.verifyAndSignIn(phone, OtpStub.codeFor(phone)).getOrThrow()
    val user = auth.getCurrentTenantUser().getOrThrow()
    val prefs = SessionPrefs(app)
    prefs.saveSession(user.id, user.name, user.tenantId, user.branchIds.toSet(), user.isOwner)
    if (branchId != null) prefs.setSelectedBranch(branchId)
}

/** An OTP server that answers each path with a fixed status and body; its base URL. */
fun fakeOtpServer(vararg answers: Pair<String, Pair<Int, String>>): String {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    for ((path, answer) in answers) {
        server.createContext(path) { exchange ->
            val body = answer.second.toByteArray()
            exchange.sendResponseHeaders(answer.first, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }
    server.start()
    return "http://127.0.0.1:${server.address.port}"
}

fun ComposeTestRule.onAllNodesWithTextCount(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().size
