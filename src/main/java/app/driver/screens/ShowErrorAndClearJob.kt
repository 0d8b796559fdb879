/*
 * Shows any pending error message in a snackbar, then clears the auth view model's error.
 */
package app.driver.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.viewmodel.AuthViewModel

private suspend fun showErrorAndClearJob(
    authViewModel: AuthViewModel,
    error: MutableState<String?>,
    snackbarHostState: SnackbarHostState,
) {
    error.value?.let { msg ->
        snackbarHostState.showSnackbar(msg)
        // Runs only once showSnackbar returns, which is when the snackbar goes away.
        authViewModel.error.value = null
    }
}
