package app.ui.screens

internal class SubmitOtpCodeCoroutine(private val viewModel: AppViewModel, private val code: String) {
    /**
     * Delegates entirely to the view model; returns whatever verifyOtp returns.
     */
    suspend fun run() = viewModel.verifyOtp(code)
}
