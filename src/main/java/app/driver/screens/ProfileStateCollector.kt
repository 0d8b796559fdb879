package app.driver.screens

import collectors.DriveUpdateCollector
import kotlinx.coroutines.CoroutineScope
import app.viewmodel.DriveViewModel

/** Collects the view model's updates for as long as the scope is active. */
fun profileStateCollector(
    viewModel: DriveViewModel,
    scope: CoroutineScope,
    listState: x.x_2,
    state: N.d0_2,
): suspend CoroutineScope.() -> Unit = {
    viewModel.updates.collect(DriveUpdateCollector(scope, viewModel, listState, state, 1))
}
