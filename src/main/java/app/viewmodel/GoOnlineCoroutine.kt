/*
 * Takes the driver online by calling resumeStatusCoroutine (setOnline) under a 15-second timeout,
 * and starts local work only after that call returns. On success it marks the driver online,
 * refreshes stats and pushes one immediate location from the view model or the foreground service.
 * It then restarts location, ride and offer polling, launches a startup ride check and checks
 * offers. On failure it turns the exception message into a popup or error state and stops anything
 * already started. transitioningState is always reset at the end.
 */
package app.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.brirotix.driver.LocationForegroundService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Go online: confirm via gRPC first, then start services and polling.
 */
suspend fun goOnlineCoroutine(viewModel: DriveViewModel, driverId: String) {
    try {
        try {
            // A timeout throws here too and lands in the catch below. Its message matches no
            // keyword, so it produces the generic "Failed to go online" error.
            withTimeout(15_000L) { resumeStatusCoroutine(viewModel, driverId) }
            // Only refresh the driver status if no vehicle is loaded yet.
            if (viewModel.activeVehicleState.value == null) {
                viewModel.refreshDriverStatus()
            }
            viewModel.onlineState.value = true
            Log.d("DriveViewModel", "goOnline: confirmed online by backend (gRPC)")
            viewModel.refreshStats()
            // Send an immediate location update; failures of the update itself are ignored
            val currentLoc = viewModel.locationState.value
            if (currentLoc != null) {
                try {
                    viewModel.grpcClient.reportLocation(
                        driverId,
                        currentLoc.latitude,
                        currentLoc.longitude,
                        if (currentLoc.hasBearing()) currentLoc.bearing.toInt() else 0
                    )
                } catch (_: Exception) {}
            }
            // Fallback that runs only when the view model has no fix. It adopts the service's last
            // location so the immediate report still goes out.
            if (viewModel.locationState.value == null) {
                // No current location — grab from LocationForegroundService state
                val serviceLoc = LocationForegroundService.locationState.value
                if (serviceLoc != null) {
                    viewModel.locationState.value = serviceLoc
                    try {
                        viewModel.grpcClient.reportLocation(
                            driverId,
                            serviceLoc.latitude,
                            serviceLoc.longitude,
                            if (serviceLoc.hasBearing()) serviceLoc.bearing.toInt() else 0
                        )
                    } catch (_: Exception) {}
                }
            }
            viewModel.startLocationUpdates()
            viewModel.restartActiveRidePolling()
            viewModel.restartOfferPolling()

            // Runs as a separate coroutine on the IO dispatcher, so it does not block this
            // function. Any exception it throws goes to the scope's handler, not to the catch
            // below.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
            ) { StartupRideCheck(viewModel).run() }
            // Check for pending offers immediately.
            viewModel.checkOffers()
        } catch (e: Exception) {
            Log.e("DriveViewModel", "goOnline: gRPC updateStatus failed: ${e.javaClass.simpleName}: ${e.message}", e)
            // Keywords are tested in order, so a message matching several takes the first branch
            // listed.
            val msg = e.message ?: ""
            // Parse structured error for popup
            if (msg.contains("balance_blocked")) {
                // Takes the first two integers in the message. For example, "balance_blocked
                // balance=-500 min=1000" gives Pair(-500, 1000); a missing number becomes 0.
                val nums = Regex("-?\\d+").findAll(msg).map { it.value.toInt() }.toList()
                viewModel.balanceBlockedState.value = Pair(nums.getOrNull(0) ?: 0, nums.getOrNull(1) ?: 0)
            } else if (msg.contains("vehicle_not_approved")) {
                viewModel.approvalRequiredState.value = "vehicle"
            } else if (msg.contains("no active vehicle") || msg.contains("not found in registry")) {
                viewModel.errorMessageState.value = "Please select a vehicle before going online"
            } else if (msg.contains("selfie_required")) {
                viewModel.approvalRequiredState.value = "selfie"
            } else if (msg.contains("driver_not_approved")) {
                // For example, a message containing "driver_status":"suspended" yields
                // "suspended"; with no match the state becomes "pending".
                val status = Regex("\"driver_status\":\"(\\w+)\"").find(msg)?.groupValues?.getOrNull(1) ?: "pending"
                viewModel.approvalRequiredState.value = status
            } else {
                viewModel.errorMessageState.value = "Failed to go online: ${e.message}. Check your connection."
            }
            // Clean up any services that may have started partially
            LocationForegroundService.stop(viewModel.getApplication<Application>())
            viewModel.onlineJob?.cancel()
            viewModel.statusSyncJob?.cancel()
        }
    } finally {
        viewModel.transitioningState.value = false
    }
}
