/*
 * Waits six seconds and then sets flagState to true, but only if enabled is true and all three
 * flags were false before the wait.
 */
package app.trip

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun idleFlagDelay(
    enabled: Boolean,
    flagState: MutableState<Boolean>,
    touchingState: MutableState<Boolean>,
    pendingState: MutableState<Boolean>,
) {
    if (enabled && !flagState.value && !touchingState.value && !pendingState.value) {
        delay(6_000L)
        flagState.value = true
    }
}
