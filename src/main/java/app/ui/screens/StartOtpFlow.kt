/*
 * Sends a code to the phone; success moves state to AwaitingOtp, failure back to NotLoggedIn.
 */
package app.ui.screens

import android.util.Log

internal suspend fun startOtpFlow(viewModel: AppViewModel, phone: String) {
    val result = viewModel.authRepository.sendOtp(phone)
    if (result.isSuccess) {
        viewModel.stateFlow.value = UiState.AwaitingOtp(phone)
    } else {
        Log.e("AcmePhone/VM", "OTP gönderme hatası", result.exceptionOrNull())
        // The fixed text covers a missing exception or message.
        viewModel.errorFlow.value = result.exceptionOrNull()?.localizedMessage ?: "SMS gönderilemedi"
        viewModel.stateFlow.value = UiState.NotLoggedIn
    }
}
