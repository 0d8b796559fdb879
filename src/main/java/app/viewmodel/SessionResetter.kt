/*
 * Runs one active-ride poll by delegating to the view model.
 */
package app.viewmodel

internal suspend fun sessionResetter(viewModel: DriveViewModel) {
    viewModel.pollActiveRideOnce()
}
