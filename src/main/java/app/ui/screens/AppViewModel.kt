package app.ui.screens

import android.app.Application
import android.content.Intent
import android.util.Log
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
    private val authRepository = AuthRepository()
    private val sessionPrefs = SessionPrefs(app)
    private val firebaseRepository = FirebaseRepository()

    private val _state = MutableStateFlow<UiState>(UiState.Loading)
    val state: StateFlow<UiState> = _state.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private var currentUser: TenantUser? = null
    var phone = ""

    init {
        viewModelScope.launch { restoreSession() }
    }

    private suspend fun restoreSession() {
        // Both a signed-in account and a saved session are needed. Either one alone is treated as
        // logged out.
        if (!authRepository.isLoggedIn || !sessionPrefs.hasSession()) {
            _state.value = UiState.NotLoggedIn
            return
        }
        
        val branchId = sessionPrefs.getSelectedBranchId()
        if (branchId.isNullOrEmpty()) {
            // With no branch chosen, the tenant user is fetched again for the QR screen. If that
            // fetch fails, the user counts as logged out.
            authRepository.getCurrentTenantUser().getOrNull()?.let { user ->
                currentUser = user
                _state.value = UiState.AwaitingBranchQr(user)
            } ?: run {
                _state.value = UiState.NotLoggedIn
            }
            return
        }
        
        _state.value = UiState.Active(
            userName = sessionPrefs.getUserName().orEmpty(),
            tenantId = sessionPrefs.getTenantId().orEmpty(),
            branchId = branchId
        )
        
        // This runs after Active is set, so a failed service start only reports an error and the
        // state stays Active.
        viewModelScope.launch {
            if (!sessionPrefs.isReadyForService()) return@launch
            try {
                getApplication<Application>().startForegroundService(Intent(getApplication(), CallListenerService::class.java))
                HeartbeatWorker.schedule(getApplication())
            } catch (e: Exception) {
                Log.e("OrkideCaller/VM", "Servis başlatılamadı", e)
                _error.value = "Servis başlatılamadı: ${e.localizedMessage}"
            }
        }
        
        // Şube adını çöz
        viewModelScope.launch { resolveBranchName(branchId) }
    }

    private suspend fun resolveBranchName(branchId: String) {
        val branchName = firebaseRepository.getBranchName(branchId) ?: return
        val current = _state.value
        // The lookup can finish after sign-out or a branch change, so the name is applied only to
        // the Active state it was fetched for. A null name leaves branchName empty.
        if (current is UiState.Active && current.branchId == branchId) {
            _state.value = current.copy(branchName = branchName)
        }
    }

    fun verifyOtp(code: String) {
        viewModelScope.launch {
            _state.value = UiState.ResolvingUser
            _error.value = null

            val authResult = authRepository.verifyAndSignIn(phone, code)
            if (authResult.isFailure) {
                _error.value = authResult.exceptionOrNull()?.localizedMessage ?: "Giriş başarısız"
                // Sends the user back to code entry for the same phone so the code can be tried
                // again.
                _state.value = UiState.AwaitingOtp(phone)
                return@launch
            }

            val userResult = authRepository.getCurrentTenantUser()
            if (userResult.isFailure) {
                _error.value = userResult.exceptionOrNull()?.localizedMessage
                    ?: "Bu telefon Orkide sisteminde kayıtlı değil"
                // Undoes the sign-in so the account does not stay authenticated without a tenant
                // user or a saved session.
                authRepository.signOut()
                _state.value = UiState.NotLoggedIn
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

            _state.value = UiState.AwaitingBranchQr(user)
        }
    }

    fun signOut() {
        viewModelScope.launch {
            // Errors while stopping the service or the heartbeat are ignored, so the sign-out
            // steps below always run.
            try {
                getApplication<Application>().stopService(Intent(getApplication(), CallListenerService::class.java))
                WorkManager.getInstance(getApplication()).cancelUniqueWork("lanbeto_heartbeat")
            } catch (e: Exception) {
                // hatalar yok sayılır, çıkış devam eder
            }
            
            authRepository.signOut()
            sessionPrefs.clearSession()
            phone = ""
            currentUser = null
            _state.value = UiState.NotLoggedIn
        }
    }
}
