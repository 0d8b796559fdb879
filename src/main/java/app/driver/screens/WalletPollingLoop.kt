package app.driver.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.viewmodel.DriveViewModel

/** Resets the poll counter, refreshes once and then again every 8 seconds. */
fun walletPollingLoop(
    viewModel: DriveViewModel,
    scope: CoroutineScope,
    listState: x.x_2,
    state: N.d0_2,
): suspend CoroutineScope.() -> Unit = {
    viewModel.pollCounter.value = 0
    refresh(scope, viewModel, listState, state)
    while (true) {
        // Refreshes run at 0, 8, 16 seconds and so on. Cancelling the scope ends the loop at
        // delay.
        delay(8000L)
        refresh(scope, viewModel, listState, state)
    }
}
