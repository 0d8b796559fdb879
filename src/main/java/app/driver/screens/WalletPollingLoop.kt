/*
 * Has no exit of its own: the loop never breaks, so the block ends only by exception, with
 * cancellation of its coroutine taking effect while suspended in delay.
 */
package app.driver.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.viewmodel.DriveViewModel

/** Resets the poll counter, refreshes once and then again every 8 seconds. */
fun walletPollingLoop(
    viewModel: DriveViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
    state: MutableState<List<Any>>,
): suspend CoroutineScope.() -> Unit = {
    viewModel.pollCounter.value = 0
    refresh(scope, viewModel, listState, state)
    while (true) {
        delay(8000L)
        refresh(scope, viewModel, listState, state)
    }
}
