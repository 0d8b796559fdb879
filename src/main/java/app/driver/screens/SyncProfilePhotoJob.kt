/*
 * Keeps the stored photo URL in step with the profile's image URL and announces a change with a
 * snackbar.
 */
package app.driver.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.brirotix.driver.shared.models.DriverProfile

private suspend fun syncProfilePhotoJob(profile: MutableState<DriverProfile?>, photoUrl: MutableState<String?>, snackbarHostState: SnackbarHostState) {
    val newImageUrl = profile.value?.image_url
    if (!newImageUrl.isNullOrEmpty() && newImageUrl != photoUrl.value) {
        // A null stored URL means nothing was loaded yet, so going from null to a URL is silent,
        // while going from one URL to another is announced.
        if (photoUrl.value != null) {
            snackbarHostState.showSnackbar("Photo updated")
        }
    }
    // Runs whether or not a snackbar was shown, so a null or empty profile URL also overwrites the
    // stored one.
    photoUrl.value = newImageUrl
}
