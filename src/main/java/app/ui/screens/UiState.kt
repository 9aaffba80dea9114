/*
 * Defines the screen states the view model can publish, from Loading through the login and OTP
 * steps to Active. Active carries branchName with an empty default, which is filled in once the
 * branch name has been fetched.
 */
package app.ui.screens

import com.lanbeto.caller.data.TenantUser

// ─── uygulama durumu ───────────────────────────────────────────────────────

sealed class UiState {
    data object Loading : UiState()
    data object NotLoggedIn : UiState()
    data object ResolvingUser : UiState()

    data class SendingOtp(val phone: String) : UiState()

    data class AwaitingOtp(val phone: String) : UiState()

    /** OTP doğrulandı, ama şube seçilmemiş. QR ekranı gösterilmelidir. */
    data class AwaitingBranchQr(val user: TenantUser) : UiState()

    // Aktif — şube seçili
    data class Active(
        val userName: String,
        val tenantId: String,
        val branchId: String,
        val branchName: String = "",
    ) : UiState()
}
