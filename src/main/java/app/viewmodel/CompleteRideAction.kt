/*
 * Reports a completed ride to the server and brings local state in line with the result. run sets
 * the driver state to Sending. On success it clears the stored active ride id and reaches Synced.
 * On any exception it restores the ride, queues a CompleteRide pending action and reaches
 * SavedOffline.
 */
package app.viewmodel

import android.util.Log
import app.driver.grpc.CompleteRideFlow
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.work.PendingDriverAction
import kotlinx.coroutines.withTimeout

/**
 * Completes the ride and clears the stored active ride id. On failure the ride is restored
 * and the completion is queued as a pending action.
 */
internal class CompleteRideAction(
    private val viewModel: DriveViewModel,
    private val rideId: String,
    private val token: String,
    private val completedRide: ActiveRide
) {
    suspend fun run() {
        viewModel._driverState.value = DriverState.Sending
        try {
            // A call that runs past 15 seconds throws a timeout, which lands in the catch like any
            // other failure.
            withTimeout(15_000) { CompleteRideFlow(viewModel.grpcClient, rideId, token).run() }
            Log.d("DriveViewModel", "completeRide success")
            viewModel.rideRepository.clearActiveRideId()
            viewModel._driverState.value = DriverState.Synced
            // compareAndSet resets the flag, so goOffline runs once per request.
            if (viewModel.goOfflineAfterTrip.compareAndSet(true, false)) viewModel.goOffline()
        } catch (e: Exception) {
            Log.e("DriveViewModel", "completeRide failed: ${e.message}")
            viewModel.activeRideState.value = completedRide
            val workId = app.work.PendingActionScheduler.generateId()
            app.work.PendingActionScheduler.enqueue(viewModel.getApplication(), PendingDriverAction.CompleteRide(workId, token, rideId))
            viewModel._driverState.value = DriverState.SavedOffline
            viewModel.startInboxSync()
        }
    }
}
