/*
 * Coroutine body that, if enabled is true and a selection exists when it starts, writes
 * StatusDefaults.DEFAULT to resultState every second until cancelled. Both conditions are checked
 * only once, so later changes don't stop it.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import components.Selection
import components.Status
import components.StatusDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PollingStateJob(
    @JvmField val enabled: MutableState<Boolean>,
    @JvmField val selectedItem: MutableState<Selection?>,
    @JvmField val resultState: MutableState<Status>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (((enabled.value)).not() ||
            selectedItem.value == null
        ) {
            return
        }
        // Re-publish the default status every second while the job is active
        while (true) {
            delay(1000L)
            resultState.value = StatusDefaults.DEFAULT
        }
    }
}
