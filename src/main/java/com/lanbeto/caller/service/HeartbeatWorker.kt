/*
 * Schedules and runs a periodic heartbeat write to Firestore for the selected branch, reading the
 * session from SessionPrefs on each run.
 */
package com.lanbeto.caller.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanbeto.caller.data.FirebaseRepository
import com.lanbeto.caller.data.SessionPrefs
import java.util.concurrent.TimeUnit

/** Tells the POS, every 15 minutes, that this phone is still paired with its branch. */
class HeartbeatWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        const val WORK_NAME = "lanbeto_heartbeat"

        /**
         * KEEP leaves an already enqueued heartbeat in place, so repeated calls do not reset its
         * timing; 15 minutes is WorkManager's minimum period.
         */
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<HeartbeatWorker>(15, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

    override suspend fun doWork(): Result {
        val prefs = SessionPrefs(applicationContext)
        // A missing session or branch counts as success so WorkManager does not retry; only a
        // failed write asks for a retry.
        if (!prefs.isReadyForService()) return Result.success()
        val branchId = prefs.getSelectedBranchId() ?: return Result.success()
        return try {
            // Without a user name the device is named "Android", as in IncomingCallReceiver.
            FirebaseRepository().heartbeat(branchId, prefs.getUserName() ?: "Android")
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
