package com.lanbeto.caller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import receiver.SmsBroadcastReceiver
import theme.ComplexAgentCallerTheme
import app.ui.screens.AppViewModel

class MainActivity : ComponentActivity() {

    private val viewModel: AppViewModel by viewModels()

    /**
     * Stays null until the user makes the first selection, then becomes true.
     */
    private var initialModeRouted by mutableStateOf<Boolean?>(null)

    private var phoneStateReceiver: SmsBroadcastReceiver? = null

    // Permission launcher - for multiple permissions
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
    }

    // Launcher for activities started for a result
    private val requestSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Request permissions
        val permissionsToRequest = mutableListOf(Manifest.permission.READ_PHONE_STATE)
        
        // Notification permission is only requested at runtime on Android 13 and later, so it is
        // added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        val permissionArray = permissionsToRequest.toTypedArray()
        // Launch only if at least one of them is still missing
        val allGranted = permissionArray.all { 
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED 
        }
        if (!allGranted) {
            // The result callback ignores the outcome, so startup never waits for or depends on
            // the user's answer.
            requestPermissionLauncher.launch(permissionArray)
        }

        setContent {
             ComplexAgentCallerTheme {
                    // The saveable state keeps the selected mode across configuration changes and
                    // process recreation.
                    var current by rememberSaveable { mutableStateOf(INITIAL_MODE) }
                    
                    val context = LocalContext.current
                    
                    // The selected mode is kept even when another activity opens, so the scaffold
                    // still shows that mode on return.
                    MainScaffold(
                        current = current,
                        onSelect = { choice ->
                            current = choice
                            initialModeRouted = true
                            when (choice) {
                                // Home starts no activity; only the selected value changes.
                                MODE_HOME -> { /* Already there */ }
                                MODE_SIMBAL -> {
                                    context.startActivity(Intent(context, SimBalanceActivity::class.java))
                                }
                                MODE_AIRTIME -> {
                                    context.startActivity(Intent(context, AirtimeActivity::class.java))
                                }
                                MODE_POST_PAID -> {
                                    context.startActivity(Intent(context, PostPaidActivity::class.java))
                                }
                                MODE_PIN_STATUS -> {
                                    context.startActivity(Intent(context, PinStatusActivity::class.java))
                                }
                            }
                        }
                    )
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        phoneStateReceiver?.let {
            // Unregistering a receiver that is not registered throws, so that error is swallowed
            // and teardown still completes.
            try { unregisterReceiver(it) } catch (_: Exception) {}
        }
        phoneStateReceiver = null
    }
}
