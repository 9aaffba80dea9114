package app.ui.screens

import android.app.Application
import android.content.Intent
import android.util.Log
import com.lanbeto.caller.service.CallListenerService
import com.lanbeto.caller.service.HeartbeatWorker

/** Starts the call listener service and schedules the heartbeat once a session and a branch are set. */
internal class ServiceStartCoroutine(private val viewModel: AppViewModel) {
    suspend fun run() = with(viewModel) {
        if (!sessionPrefs.isReadyForService()) return
        try {
            getApplication<Application>().startForegroundService(Intent(getApplication(), CallListenerService::class.java))
            HeartbeatWorker.schedule(getApplication())
        } catch (e: Exception) {
            Log.e("OrkideCaller/VM", "Servis başlatılamadı", e)
            errorFlow.value = "Servis başlatılamadı: ${e.localizedMessage}"
        }
    }
}
