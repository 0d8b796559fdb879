/*
 * Waits 400 ms, then asks the drive view model to go online.
 */
package app.driver.screens

import app.viewmodel.DriveViewModel
import kotlinx.coroutines.delay

private suspend fun delayedRefreshJob(driveViewModel: DriveViewModel) {
    delay(400)
    driveViewModel.goOnline()
}
