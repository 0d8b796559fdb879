/*
 * Shows a snackbar with the photo read failure and the exception's message.
 */
package app.driver.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun showPhotoReadFailureJob(snackbarHostState: SnackbarHostState, exception: Exception) {
    snackbarHostState.showSnackbar("Failed to read photo: ${exception.message}")
}
