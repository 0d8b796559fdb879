/*
 * Copies each ride the storage flow emits into activeRideState, suspending while collection runs.
 */
package app.viewmodel

internal suspend fun activeRideCollector(viewModel: DriveViewModel) {
    viewModel.storage.currentActiveRide.collect { ride ->
        viewModel.activeRideState.value = ride
    }
}
