/*
 * Clears the persisted session preferences, then resets the login flag, shared session, driver id,
 * token, profile and API auth token.
 */
package app.viewmodel

import androidx.datastore.preferences.core.edit

internal suspend fun logoutAction(viewModel: AuthViewModel) {
    // Wipe the stored session preferences
    viewModel.authPreferences.context.dataStore.edit { prefs -> prefs.clear() }
    viewModel.loggedInState.value = false
    app.service.ServiceRegistry.session.current = null
    viewModel.driverIdState.value = null
    viewModel.tokenState.value = null
    viewModel.profileState.value = null
    viewModel.apiService.authToken = null
}
