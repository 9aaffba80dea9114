/*
 * Sets up process-wide pieces once when the application starts. It initializes Firebase and
 * registers the low-importance notification channel that foreground-service notifications post to.
 * It also serves as WorkManager's configuration provider, which sets the minimum log level to
 * INFO.
 */
package com.lanbeto.caller

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.work.Configuration
import com.google.firebase.FirebaseApp

class LanbetoCallerApp : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()

    override fun onCreate() {
        super.onCreate()

        // Initialize Firebase
        FirebaseApp.initializeApp(this)
        
        // Create the notification channel for the foreground service
        val channelId = "lanbeto_caller_fg"
        val channelName = getString(R.string.notif_channel_name)
        val channelDesc = getString(R.string.notif_channel_desc)
        val importance = NotificationManager.IMPORTANCE_LOW // Low priority so it doesn't make sound
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDesc
            setShowBadge(false)
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // This runs on every start. For an id that already exists, Android keeps the channel and
        // only updates its name and description, so repeating the call does not create duplicates.
        notificationManager.createNotificationChannel(channel)
    }
}
