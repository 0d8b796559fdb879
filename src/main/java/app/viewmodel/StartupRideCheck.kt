package app.viewmodel

import android.util.Log
import app.driver.grpc.ActiveRideLoader
import kotlinx.coroutines.withTimeoutOrNull

/** Recovers an active ride on startup, or polls once when the recovered ride has no id. */
internal class StartupRideCheck(private val viewModel: DriveViewModel) {
    suspend fun run() {
        try {
            // Waits at most 10 s. A timeout returns null and is treated as no active ride. A null
            // driverId throws here and ends up in the catch below.
            val ride = withTimeoutOrNull(10_000) { ActiveRideLoader(viewModel.grpcClient, viewModel.driverId!!).run() }
            if (ride != null && ride.status !in DriveViewModel.finishedStatuses) {
                // ride_id wins over id. If both are null, the id is empty.
                val rideId = ride.ride_id ?: ride.id ?: ""
                if (rideId.isNotEmpty()) {
                    Log.d("DriveViewModel", "checkActiveRideOnStartup: recovering active ride $rideId (status=${ride.status})")
                    viewModel.recoveredRideIds.add(rideId)
                    val resolvedRide = viewModel.resolveRideAddresses(ride)
                    viewModel.activeRideState.value = resolvedRide
                    viewModel.rideSyncJob?.cancel()
                } else {
                    // Empty id: nothing is recorded as recovered, poll once instead
                    viewModel.pollActiveRideOnce()
                }
            }
        } catch (e: Exception) {
            Log.d("DriveViewModel", "checkActiveRideOnStartup: no active ride or error: ${e.message}")
        }
    }
}
