/*
 * Hosts the Compose UI and handles the runtime permission prompt and the SMS consent result.
 * onCreate first asks for any missing phone-state permission, plus the notification permission on
 * Android 13 and later. It then sets content from MainScaffoldContent and passes the activity
 * itself, whose smsConsentLauncher, smsCode and viewModelOf are public. When the consent activity
 * returns OK, the full SMS text lands in smsCode, which is Compose state. A receiver held in
 * phoneStateReceiver is unregistered in onDestroy.
 */
package com.lanbeto.caller

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import caller.ui.SmsBroadcastReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import theme.ComplexAgentCallerTheme
import app.ui.screens.AppViewModel

class MainActivity : ComponentActivity() {

    private val viewModel: AppViewModel by viewModels()

    /** The SMS text that the consent prompt handed back; OtpScreen takes the code from it. */
    @JvmField val smsCode = mutableStateOf<String?>(null)

    /**
     * This is assigned outside this class. onDestroy unregisters it and clears it, swallowing the
     * exception Android throws when it was never registered.
     */
    @JvmField var phoneStateReceiver: SmsBroadcastReceiver? = null

    // Permission launcher - for multiple permissions
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
    }

    // Launcher for activities started for a result
    val smsConsentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A non-OK result, such as the user declining, leaves the previous value in place. An
            // OK result without the extra sets null.
            smsCode.value = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        }
    }

    companion object {
        @JvmStatic
        fun viewModelOf(activity: MainActivity): AppViewModel = activity.viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Request permissions
        val permissionsToRequest = mutableListOf(Manifest.permission.READ_PHONE_STATE)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        val permissionArray = permissionsToRequest.toTypedArray()
        // Launch only if at least one of them is still missing
        val allGranted = permissionArray.all { 
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED 
        }
        // A launch is requested again on each onCreate while any listed permission is still
        // missing.
        if (!allGranted) {
            requestPermissionLauncher.launch(permissionArray)
        }

        setContent {
            ComplexAgentCallerTheme {
                MainScaffoldContent(this@MainActivity).invoke(currentComposer, 0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        phoneStateReceiver?.let {
            try { unregisterReceiver(it) } catch (_: Exception) {}
        }
        phoneStateReceiver = null
    }
}
