/*
 * When the given error state is non-null, it waits five seconds and then clears the view model's
 * error; a null error returns at once.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.delay

class ErrorClearer(
    private val repository: DriveViewModel,
    private val errorState: MutableState<String?>
) {

    suspend fun invoke() {
        if (errorState.value != null) {
            delay(5000L)
            repository.errorState.value = null
        }
    }
}
