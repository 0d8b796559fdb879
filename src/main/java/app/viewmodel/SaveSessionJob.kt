package app.viewmodel

/**
 * Restores the saved driver id and token; when both are present, marks the driver
 * logged in and loads the profile.
 */
internal class SaveSessionJob(private val viewModel: AuthViewModel) {

    suspend fun run() {
        val id = viewModel.authPreferences.getDriverId()
        val token = viewModel.authPreferences.getToken()
        // Both the id and the token must be non-empty before the session is restored.
        if (!id.isNullOrEmpty() && !token.isNullOrEmpty()) {
            viewModel._driverIdState.value = id
            viewModel._tokenState.value = token
            viewModel.apiService.authToken = token
            viewModel._loggedInState.value = true
            app.service.ServiceRegistry.session.current = token
            viewModel.loadProfile(id)
        }
        // Initialization ends whether or not a session was restored.
        viewModel._initializingState.value = false
    }
}
