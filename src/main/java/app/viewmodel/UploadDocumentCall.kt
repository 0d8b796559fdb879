/*
 * Calls the API service's upload with the pending document's bytes, file name and MIME type, then
 * writes the outcome into the view model's shared state.
 */
package app.viewmodel

import android.util.Log

/**
 * Uploads a driver document and stores the returned profile, keeping the
 * vehicle currently shown.
 */
class UploadDocumentCall(
    private val viewModel: AuthViewModel,
    private val driverId: String,
    private val document: PendingDocument,
    private val docType: String,
) {
    suspend fun run() {
        try {
            val result = viewModel.apiService.uploadDocument(
                driverId, document.bytes, document.fileName, document.mimeType, docType,
            )
            // The vehicle always comes from the profile already held, even if the server returned
            // one; with no current profile it becomes null.
            viewModel.profileState.value = result.copy(
                vehicle = viewModel.profileState.value?.vehicle,
            )
        } catch (e: Exception) {
            Log.e("AuthViewModel", "uploadDriverDoc failed: ${e.message}", e)
            viewModel.errorState.value = "Failed to upload document: ${e.message}"
        } finally {
            // Cleared on success and failure alike.
            viewModel.uploadingState.value = false
        }
    }
}
