package app.viewmodel

import kotlinx.coroutines.delay

/**
 * Polls the active ride every 10 s while online, so a ride dispatched or ended while the stream was
 * down still shows; it is cancelled once a ride is on screen.
 */
internal suspend fun rideSyncLoop(viewModel: DriveViewModel) {
    while (viewModel.onlineState.value) {
        viewModel.pollActiveRideOnce()
        delay(10_000L)
    }
}
