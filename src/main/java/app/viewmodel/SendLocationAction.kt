package app.viewmodel

import android.location.Location
import android.util.Log

class SendLocationAction(
    private val viewModel: DriveViewModel,
    private val driverId: String,
    private val location: Location,
    private val heading: Int,
) {
    /**
     * heading and location are fixed when the action is built, so the sent position is the one
     * from that moment.
     */
    suspend fun run() {
        try {
            viewModel.grpcClient.reportLocation(
                driverId = driverId,
                lat = location.latitude,
                lng = location.longitude,
                heading = heading,
            )
        } catch (e: Exception) {
            // Failures are only logged as warnings. The location is dropped, not retried, and the
            // caller sees no exception.
            Log.w("DriveViewModel", "acceptRide: failed to send location: ${e.message}")
        }
    }
}
