package app.viewmodel

import kotlinx.coroutines.delay

/** Checks for offers every [intervalMs], as a fallback to the event stream; checkOffers skips while offline. */
internal suspend fun offerPollLoop(viewModel: DriveViewModel, intervalMs: Long) {
    while (true) {
        delay(intervalMs)
        viewModel.checkOffers()
    }
}
