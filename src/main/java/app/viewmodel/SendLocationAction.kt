package app.viewmodel

import android.location.Location
import android.util.Log

class SendLocationAction(
    private val viewModel: DriveViewModel,
    private val rideId: String,
    private val location: Location,
    private val currentStatus: Int,
) {
    /**
     * currentStatus and location are fixed when the action is built, so the sent status is the one
     * from that moment.
     */
    suspend fun run() {
        try {
            viewModel.grpcClient.reportLocation(
                rideId = rideId,
                latitude = location.latitude,
                longitude = location.longitude,
                driverStatus = currentStatus,
            )
        } catch (e: Exception) {
            // Failures are only logged as warnings. The location is dropped, not retried, and the
            // caller sees no exception.
            Log.w("DriveViewModel", "acceptRide: failed to send location: ${e.message}")
        }
    }
}
