/*
 * Turns a scanned branch QR code into an active session by finding the tenant user, decoding the
 * payload and checking branch access. Every failed step writes a message to the error flow and
 * returns before any state changes.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import com.lanbeto.caller.data.AuthRepository
import com.lanbeto.caller.data.BranchQrPayload
import kotlinx.coroutines.launch

/** Taranan şube QR kodunu doğrula, şubeyi seç ve oturumu aktif et. */
internal class ScanBranchQrCoroutine(private val viewModel: AppViewModel, private val scannedQr: String) {
    suspend fun run() {
        // The cached user is used first; a failed repository Result becomes null.
        val tenantUser = viewModel.currentUser ?: viewModel.authRepository.getCurrentTenantUser().getOrNull()
        if (tenantUser == null) {
            viewModel.errorFlow.value = "Oturum bulunamadı, baştan başlayın"
            // With no user there is no tenant to check the QR against, so the session is ended.
            viewModel.signOut(); return
        }
        val payload = BranchQrPayload.decode(scannedQr)
        if (payload == null) {
            viewModel.errorFlow.value = "Geçersiz QR kod (yanlış uygulama veya bozuk içerik)"; return
        }
        // Only Allowed lets the code go on.
        when (viewModel.authRepository.verifyBranchAccess(payload, tenantUser)) {
            is AuthRepository.BranchAccessResult.Allowed -> Unit
            is AuthRepository.BranchAccessResult.NoAccess -> { viewModel.errorFlow.value = "Bu şubeye erişim yetkiniz yok. Yöneticinize başvurun."; return }
            is AuthRepository.BranchAccessResult.WrongTenant -> { viewModel.errorFlow.value = "QR kod başka bir firmaya ait. Doğru POS bilgisayarındaki QR'ı tarayın."; return }
        }
        viewModel.sessionPrefs.setSelectedBranch(payload.branchId)
        viewModel.stateFlow.value = UiState.Active(tenantUser.name, tenantUser.tenantId, payload.branchId)
        // Clears a message left by an earlier failed scan.
        viewModel.errorFlow.value = null
        // These are launched, not awaited, so run returns at once.
        viewModel.viewModelScope.launch { ServiceStartCoroutine(viewModel).run() }
        viewModel.viewModelScope.launch { ResolveBranchNameCoroutine(viewModel, payload.branchId).run() }
    }
}
