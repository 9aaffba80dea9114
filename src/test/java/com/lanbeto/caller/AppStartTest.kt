/*
 * Boots the app under Robolectric and checks that start-up created the foreground notification
 * channel and a Firebase app, then that MainActivity's first screen is phone entry.
 */
package com.lanbeto.caller

import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start (the README's start command runs this): LanbetoCallerApp, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun startsAtPhoneEntry() {
        resetApp()
        // This channel id is the one CallListenerService posts its notification on, and the
        // channel already exists before any service runs.
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("lanbeto_caller_fg")
        assertEquals("Arama dinleme", channel.name)
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())

        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits for the send button before reading the screen's texts.
            compose.waitForText("SMS Gönder")
            val texts = compose.screenTexts()
            println("First screen:\n" + texts.joinToString("\n") { "  $it" })
            assertTrue(texts.containsAll(listOf("Acme Dialer", "Telefon numaranızla giriş yapın", "Telefon numarası")))
        }
    }
}
