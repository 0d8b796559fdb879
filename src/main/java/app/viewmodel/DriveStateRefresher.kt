/*
 * Runs one refresh step by delegating to the view model's offer check.
 */
package app.viewmodel

internal suspend fun driveStateRefresher(viewModel: DriveViewModel) {
    viewModel.checkOffers()
}
