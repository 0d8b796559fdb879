/*
 * Waits four seconds, then clears the route points by pushing null.
 */
package app.viewmodel

import kotlinx.coroutines.delay

internal suspend fun delayedClearJob(viewModel: DriveViewModel) {
    delay(4000)
    viewModel.pushRoutePoints(null)
}
