/*
 * Runs a loop that, every 1.5 seconds while the scope is active, reads the latest location and
 * sends it through grpcClient.reportLocation once the device has moved or enough time has passed.
 * viewModel.lastLocation holds the last accepted fix and is the only state that throttles reports.
 * Navigation progress and the active ride's status go along with each report.
 */
package app.viewmodel

import app.navigation.NavigationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun locationReporter(scope: CoroutineScope, viewModel: DriveViewModel) {
    while (scope.isActive) {
        val loc = viewModel.locationState.value
        if (loc != null) {
            // With no previous fix, the location is always reported. Otherwise it is reported if
            // it is over 10 m away or more than 3 s newer. Times are in ms and are
            // integer-divided, so a 3999 ms gap gives 3 and does not count.
            val shouldReport = viewModel.lastLocation?.let { prev ->
                prev.distanceTo(loc) > 10f || (loc.time - prev.time) / 1000 > 3
            } ?: true
            if (shouldReport) {
                // This is stored before the driver-id check, so a fix with no driver id still
                // resets the throttle without being sent.
                viewModel.lastLocation = loc
                val driverId = viewModel.driverId
                if (driverId != null) {
                    val heading = if (loc.hasBearing()) loc.bearing.toInt() else 0
                    val navProgress = NavigationManager.navigationState
                    val activeRide = viewModel.activeRideState.value
                    // Maps the ride status to a trip phase. Any other status, or no active ride,
                    // sends null.
                    val rideStage = when (activeRide?.status) {
                        "accepted", "arrived" -> "to_pickup"
                        "started", "pickedUp", "in_progress", "driveToDropoff" -> "to_dropoff"
                        else -> null
                    }
                    try {
                        viewModel.grpcClient.reportLocation(
                            driverId,
                            loc.latitude,
                            loc.longitude,
                            heading,
                            if (loc.hasSpeed()) loc.speed else null,
                            loc.accuracy.toDouble(),
                            loc.altitude,
                            loc.provider,
                            remainingDistanceM = navProgress?.distanceRemainingMeters,
                            remainingDurationS = navProgress?.durationRemainingSeconds?.toDouble(),
                            tripPhase = rideStage,
                        )
                    } catch (_: Exception) {
                        // silently drop — next tick will retry
                    }
                }
            }
        }
        // The delay runs every pass, even when the location is null or not due, so the loop never
        // spins.
        delay(1500)
    }
}
