package app.viewmodel

import kotlinx.coroutines.delay

/** Waits briefly, then checks offers again. */
internal class ResumeAfterDelay(private val viewModel: DriveViewModel) {
    suspend fun run() {
        // If the caller is cancelled during this wait, the check is skipped.
        delay(500)
        viewModel.checkOffers()
    }
}
