/*
 * Takes the driver offline by running SyncRideState under a 10-second timeout. On success it
 * clears online, offer and active-ride state, refreshes stats, stops the location foreground
 * service and cancels the online and status-sync jobs. If the sync throws or times out, the same
 * local teardown runs without the stats refresh, so the view model ends offline either way.
 * transitioningState is reset last in every case.
 */
package app.viewmodel

import android.app.Application
import android.util.Log
import com.brirotix.driver.LocationForegroundService
import kotlinx.coroutines.withTimeout

/**
 * Go offline: confirm via gRPC first, then stop local services.
 */
suspend fun goOfflineCoroutine(viewModel: DriveViewModel, driverId: String) {
    try {
        try {
            withTimeout(10_000L) { SyncRideState(viewModel, driverId).run() }

            viewModel.onlineState.value = false
            viewModel.offerState.value = null
            viewModel.activeRideState.value = null
            Log.d("DriveViewModel", "goOffline: confirmed offline by backend (gRPC)")
            viewModel.refreshStats()
            LocationForegroundService.stop(viewModel.getApplication<Application>())
            viewModel.onlineJob?.cancel()
            viewModel.statusSyncJob?.cancel()
        } catch (e: Exception) {
            Log.e("DriveViewModel", "goOffline: gRPC failed: ${e.message}")
            // gRPC failed — force local offline state
            viewModel.onlineState.value = false
            viewModel.offerState.value = null
            viewModel.activeRideState.value = null
            LocationForegroundService.stop(viewModel.getApplication<Application>())
            viewModel.onlineJob?.cancel()
            viewModel.statusSyncJob?.cancel()
        }
    } finally {
        // In finally so the transition flag is cleared even when the teardown itself throws or the
        // coroutine is cancelled.
        viewModel.transitioningState.value = false
    }
}
