package app.viewmodel

import android.util.Log

/** Fetches pending support messages once and hands each one to the view model. */
internal class SupportAlertsFetch(private val viewModel: DriveViewModel) {
    suspend fun run() {
        try {
            // A failure in the fetch or in any handler skips the remaining messages and is only
            // logged.
            val msgs = viewModel.apiClient.getPendingSupportMessages()
            msgs.forEach { viewModel.onSupportMessage(it) }
        } catch (e: Exception) {
            Log.w("DriveViewModel", "pending support alerts fetch failed: ${e.message}")
        }
    }
}
