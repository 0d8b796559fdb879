package app.trip

import N.d0_2
import kotlinx.coroutines.delay

suspend fun idleFlagDelay(
    enabled: Boolean,
    flagState: d0_2<Boolean>,
    touchingState: d0_2<Boolean>,
    pendingState: d0_2<Boolean>,
) {
    if (enabled && !flagState.value && !touchingState.value && !pendingState.value) {
        // Conditions are checked only before the 6 s wait, not after.
        delay(6_000L)
        flagState.value = true
    }
}
