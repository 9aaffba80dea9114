/*
 * Drives the login and branch flow by publishing a UiState through a StateFlow and a separate
 * nullable error message. On creation it restores the stored session. With no sign-in or no saved
 * session it shows NotLoggedIn. With a session but no chosen branch it reloads the tenant user and
 * waits for a branch QR. Otherwise it goes Active and fills in the branch name later. verifyOtp
 * signs in, then loads and saves the tenant user, while signOut stops the listener service and
 * heartbeat work, clears auth and prefs, and resets to NotLoggedIn.
 */
package app.ui.screens

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.lanbeto.caller.data.AuthRepository
import com.lanbeto.caller.data.FirebaseRepository
import com.lanbeto.caller.data.SessionPrefs
import com.lanbeto.caller.data.TenantUser
import com.lanbeto.caller.service.CallListenerService
import com.lanbeto.caller.service.HeartbeatWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {
    internal val authRepository = AuthRepository()
    internal val sessionPrefs = SessionPrefs(app)
    internal val firebaseRepository = FirebaseRepository()

    internal val stateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val state: StateFlow<UiState> = stateFlow.asStateFlow()

    internal val errorFlow = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorFlow.asStateFlow()

    internal var currentUser: TenantUser? = null
    /**
     * Must be set before verifyOtp is called, because verifyOtp reads it both to sign in and to
     * rebuild the AwaitingOtp state after a failure.
     */
    var phone = ""

    init {
        viewModelScope.launch { restoreSession() }
    }

    private suspend fun restoreSession() {
        if (!authRepository.isLoggedIn || !sessionPrefs.hasSession()) {
            stateFlow.value = UiState.NotLoggedIn
            return
        }
        
        val branchId = sessionPrefs.getSelectedBranchId()
        // A null or empty branch id both count as no branch chosen, and if the tenant user then
        // cannot be loaded, the user is treated as logged out.
        if (branchId.isNullOrEmpty()) {
            authRepository.getCurrentTenantUser().getOrNull()?.let { user ->
                currentUser = user
                stateFlow.value = UiState.AwaitingBranchQr(user)
            } ?: run {
                stateFlow.value = UiState.NotLoggedIn
            }
            return
        }
        
        stateFlow.value = UiState.Active(
            userName = sessionPrefs.getUserName().orEmpty(),
            tenantId = sessionPrefs.getTenantId().orEmpty(),
            branchId = branchId
        )
        
        viewModelScope.launch { ServiceStartCoroutine(this@AppViewModel).run() }
        
        // Şube adını çöz
        viewModelScope.launch { resolveBranchName(branchId) }
    }

    /**
     * The name is fetched asynchronously, so it is applied only if the state is still Active for
     * the same branch id; this keeps a late result from overwriting a state that has moved on. A
     * null name leaves branchName at its empty default.
     */
    private suspend fun resolveBranchName(branchId: String) {
        val branchName = firebaseRepository.fetchBranchName(branchId) ?: return
        val current = stateFlow.value
        if (current is UiState.Active && current.branchId == branchId) {
            stateFlow.value = current.copy(branchName = branchName)
        }
    }

    fun verifyOtp(code: String) {
        viewModelScope.launch {
            stateFlow.value = UiState.ResolvingUser
            errorFlow.value = null

            val authResult = authRepository.verifyAndSignIn(phone, code)
            if (authResult.isFailure) {
                errorFlow.value = authResult.exceptionOrNull()?.localizedMessage ?: "Giriş başarısız"
                stateFlow.value = UiState.AwaitingOtp(phone)
                return@launch
            }

            val userResult = authRepository.getCurrentTenantUser()
            if (userResult.isFailure) {
                errorFlow.value = userResult.exceptionOrNull()?.localizedMessage
                    ?: "Bu telefon Orkide sisteminde kayıtlı değil"
                // Signing out here keeps a failed user lookup from leaving an authenticated user
                // who has no saved session data.
                authRepository.signOut()
                stateFlow.value = UiState.NotLoggedIn
                return@launch
            }

            val user = userResult.getOrThrow()
            currentUser = user

            sessionPrefs.saveSession(
                userId = user.id,
                userName = user.name,
                tenantId = user.tenantId,
                branchIds = user.branchIds.toSet(),
                isOwner = user.isOwner
            )

            stateFlow.value = UiState.AwaitingBranchQr(user)
        }
    }

    fun signOut() {
        viewModelScope.launch {
            // Stopping the service and cancelling the work are best effort, and any exception is
            // ignored so that auth, prefs and state are still cleared.
            try {
                getApplication<Application>().stopService(Intent(getApplication(), CallListenerService::class.java))
                WorkManager.getInstance(getApplication()).cancelUniqueWork(HeartbeatWorker.WORK_NAME)
            } catch (e: Exception) {
                // hatalar yok sayılır, çıkış devam eder
            }
            
            authRepository.signOut()
            sessionPrefs.clearSession()
            phone = ""
            currentUser = null
            stateFlow.value = UiState.NotLoggedIn
        }
    }
}
