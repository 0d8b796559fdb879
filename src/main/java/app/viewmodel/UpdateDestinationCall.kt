/*
 * Forwards one destination update for a driver to the view model's API client as a single suspend
 * call, catching any exception so the failure does not reach the caller.
 */
package app.viewmodel

import android.util.Log

/**
 * Sends the driver's new destination. Failures are only logged.
 */
class UpdateDestinationCall(
    private val viewModel: DriveViewModel,
    private val driverId: String,
    private val latitude: Double,
    private val longitude: Double,
    private val address: String,
) {
    suspend fun run() {
        try {
            viewModel.apiClient.updateDestination(driverId, latitude, longitude, address)
        } catch (e: Exception) {
            Log.w("DriveViewModel", "updateDestination failed: ${e.message}")
        }
    }
}
