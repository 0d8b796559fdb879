package app.viewmodel

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * SSE consumer for [DriveViewModel]. Keeps an event stream open for the
 * current driver, forces a reconnect when events stall, and retries with
 * exponential backoff.
 */
class DriveEventsLoop(
    private val viewModel: DriveViewModel,
    private val scope: CoroutineScope,
) {
    /**
     * Each pass opens one connection and waits for it to end. The loop stops when the scope is
     * cancelled or driverId becomes null.
     */
    suspend fun run() {
        val vm = viewModel
        var backoffMs = 2000L
        while (scope.isActive) {
            val driverId = vm.driverId ?: run {
                Log.w("DriveViewModel", "SSE loop: driverId is null, stopping")
                break
            }
            vm.busyState.value = true
            // Watchdog state: refreshed by the stream on every event. If no
            // events arrive within the timeout, the watchdog forces a reconnect
            // to recover from silent stalls.
            var lastEventTimeMs = System.currentTimeMillis()
            var reconnectRequested = false

            // Launch SSE in separate coroutine so watchdog can cancel it
            val connectionJob = scope.launch {
                RideUpdateEvent(vm, driverId, this).run(
                    onEvent = { lastEventTimeMs = System.currentTimeMillis() },
                    onConnected = { backoffMs = 2000L },
                    isReconnectRequested = { reconnectRequested },
                )
            }

            // Watchdog: check every 5s whether events have stalled
            while (scope.isActive && connectionJob.isActive) {
                delay(5000)
                val elapsed = System.currentTimeMillis() - lastEventTimeMs
                // Checked every 5 s, so a forced reconnect comes 45 to 50 s after the last event.
                if (elapsed > 45_000L) {
                    Log.w("DriveViewModel", "SSE watchdog: no events for ${elapsed}ms, forcing reconnect")
                    reconnectRequested = true
                    connectionJob.cancel()
                    break
                }
            }

            // The watchdog loop can also end because the stream finished or the scope was
            // cancelled. Join so the old stream has stopped before the client is reset.
            connectionJob.cancel()
            connectionJob.join()
            if (!scope.isActive) break
            vm.grpcClient.reset() // Reset the client before reconnecting
            delay(backoffMs)
            // Gives 2, 4, 8, 16, then 30 s, capped there. Only onConnected sets it back to 2 s.
            backoffMs = (backoffMs * 2).coerceAtMost(30_000L)
        }
    }
}
