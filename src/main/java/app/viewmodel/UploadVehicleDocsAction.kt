/*
 * Uploads picked files to one vehicle of a driver in list order, then asks for a profile reload.
 * The first failure skips the remaining files and records an error, and the busy flag is cleared
 * in every outcome.
 */
package app.viewmodel

import android.util.Log

class UploadVehicleDocsAction(
    private val documents: ArrayList<PendingDocument>,
    private val viewModel: AuthViewModel,
    private val driverId: String,
    private val vehicleId: String
) {
    suspend fun run() {
        try {
            documents.forEach { doc ->
                viewModel.apiService.uploadVehicleDocument(
                    driverId = driverId,
                    vehicleId = vehicleId,
                    fileBytes = doc.bytes,
                    fileName = doc.fileName,
                    mimeType = doc.mimeType,
                    docType = ""
                )
            }
            // refreshProfile starts its own coroutine and returns at once, so its failures are
            // only logged there and never reach this catch.
            viewModel.refreshProfile()
        } catch (e: Exception) {
            Log.e("AuthViewModel", "uploadVehicleDocs failed: ${e.message}", e)
            viewModel._errorState.value = "Failed to upload document: ${e.message}"
        } finally {
            viewModel._uploadingState.value = false
        }
    }
}
