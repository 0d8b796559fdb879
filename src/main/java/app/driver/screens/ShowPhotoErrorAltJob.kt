/*
 * Shows a fixed photo read failure message in a snackbar.
 */
package app.driver.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun showPhotoErrorAltJob(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Failed to read photo")
}
