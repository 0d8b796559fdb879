/*
 * Suspends while a snackbar reports a failed photo read, adding the exception's message.
 */
package app.driver.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun PhotoReadErrorSnackbarContinuation(
    snackbarHost: SnackbarHostState,
    error: Exception,
) {
    snackbarHost.showSnackbar("Failed to read photo: ${error.message}")
}
