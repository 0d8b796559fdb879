/*
 * Registers a vehicle, then uploads each pending document against the returned vehicle id so that
 * one bad document doesn't abort the rest, reports failures once and refreshes the profile.
 */
package app.viewmodel

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.brirotix.driver.shared.models.VehicleRequest

internal suspend fun AuthViewModel.addVehicle(
    driverId: String,
    make: String,
    model: String,
    year: Int,
    color: String,
    plate: String,
    documents: List<PendingDocument>,
) {
    try {
        // If registration throws, no uploads run and only the generic "Failed to add vehicle"
        // message is set.
        val vehicle = apiService.registerVehicle(
            driverId = driverId,
            body = VehicleRequest(make, model, year, color, plate),
        )
        // upload each document on its own; swallow per-doc failures, then
        // surface a single aggregated message at the end.
        val uploadFailures = mutableListOf<Throwable>()
        for (doc in documents) {
            runCatching {
                apiService.uploadVehicleDocument(
                    driverId = driverId,
                    vehicleId = vehicle.vehicle_id,
                    fileBytes = doc.bytes,
                    fileName = doc.fileName,
                    mimeType = doc.mimeType,
                    docType = "",
                )
            }.onFailure { e ->
                if (e is CancellationException) throw e
                uploadFailures += e
                Log.e("AuthViewModel", "doc upload failed: ${e.message}", e)
            }
        }
        // With 3 documents and 1 failing, the message reads "1 document(s) failed", and
        // refreshProfile still runs afterward.
        if (uploadFailures.isNotEmpty()) {
            errorState.value = "Vehicle added but ${uploadFailures.size} document(s) failed to upload — attach them again from the vehicle row."
        }
        refreshProfile()
    } catch (e: CancellationException) {
        // Rethrowing here keeps the Exception catch below from turning a cancelled coroutine into
        // an error message.
        throw e
    } catch (e: Exception) {
        Log.e("AuthViewModel", "addVehicle failed: ${e.message}", e)
        errorState.value = "Failed to add vehicle: ${e.message}"
    } finally {
        // This runs on success, failure and cancellation alike, so uploadingState is cleared on
        // every exit.
        uploadingState.value = false
    }
}
