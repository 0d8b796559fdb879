/*
 * Sends a start-ride request and tracks it in the driver state. The state goes to Sending, then
 * Synced with the returned ride. On failure, the request is queued under a new id, the state
 * becomes SavedOffline and inbox sync starts.
 */
package app.viewmodel

import android.util.Log
import app.work.PendingActionScheduler
import com.brirotix.driver.work.PendingDriverAction
import kotlinx.coroutines.withTimeout

internal suspend fun startRideAction(viewModel: DriveViewModel, rideId: String, driverId: String) {
    viewModel._driverState.value = DriverState.Sending
    try {
        // After 15 s, withTimeout throws TimeoutCancellationException, which the Exception catch
        // handles like any other failure.
        val ride = withTimeout(15_000) {
            viewModel.grpcClient.startRide(driverId, rideId)
        }
        Log.d("DriveViewModel", "startRide response: status=${ride.status}, id=${ride.id}, ride_id=${ride.ride_id}")
        viewModel.activeRideState.value = ride
        viewModel._driverState.value = DriverState.Synced
    } catch (e: Exception) {
        Log.e("DriveViewModel", "startRide failed: ${e.message}")
        val idem = PendingActionScheduler.generateId()
        PendingActionScheduler.enqueue(viewModel.getApplication(), PendingDriverAction.StartRide(idem, driverId, rideId))
        viewModel._driverState.value = DriverState.SavedOffline
        viewModel.startInboxSync()
    }
}
