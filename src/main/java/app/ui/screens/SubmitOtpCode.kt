/*
 * Passes the entered code straight to the view model's verifyOtp and returns its result.
 */
package app.ui.screens

internal fun submitOtpCode(viewModel: AppViewModel, code: String) = viewModel.verifyOtp(code)
