/*
 * Runs one offers check on the view model and suspends until it returns.
 */
package app.viewmodel

private suspend fun reloadDriveState(viewModel: DriveViewModel) {
    viewModel.checkOffers()
}
