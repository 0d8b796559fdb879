/*
 * Runs one active-ride poll on the view model and suspends until it finishes.
 */
package app.viewmodel

internal suspend fun reloadRouteState(viewModel: DriveViewModel) {
    viewModel.pollActiveRideOnce()
}
