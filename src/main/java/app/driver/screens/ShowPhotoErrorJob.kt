/*
 * Suspends while a snackbar reports that a photo could not be read.
 */
package app.driver.screens

import androidx.compose.material3.SnackbarHostState

internal suspend fun showPhotoErrorJob(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Failed to read photo")
}
