/*
 * Logs in via apiService and passes the response to viewModel.login. Any failure is shown in
 * errorState, and uploadingState is always cleared.
 */
package app.viewmodel

internal suspend fun loginAction(viewModel: AuthViewModel, email: String, password: String) {
    try {
        val res = viewModel.apiService.login(email, password)
        viewModel.login(res)
    } catch (e: Exception) {
        viewModel.errorState.value = e.message ?: "Login failed"
    } finally {
        viewModel.uploadingState.value = false
    }
}
