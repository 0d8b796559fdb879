/*
 * Waits four seconds, then sets the driver state back to Idle.
 */
package app.viewmodel

import kotlinx.coroutines.delay

private suspend fun idleAfterDelayJob(viewModel: DriveViewModel) {
    delay(4000)
    viewModel._driverState.value = DriverState.Idle
}
