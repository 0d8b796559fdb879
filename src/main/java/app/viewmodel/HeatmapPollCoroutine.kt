package app.viewmodel

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * background heatmap poller. fires every pollIntervalMs while the driver
 * is online. mid trip / mid offer the loop just sleeps.
 */
internal suspend fun DriveViewModel.pollHeatmap(
    scope: CoroutineScope,
    pollIntervalMs: Long,
) {
    while (scope.isActive) {
        try {
            val id = driverId
            val loc = locationState.value
            // polls only with a known driver and location, online, no active ride and no pending
            // offer. Otherwise it just waits another interval.
            if (id != null && loc != null && onlineState.value && !hasActiveRide() && offerState.value == null) {
                val resp = apiClient.fetchHeatmap(id, loc.latitude, loc.longitude, 2)
                // a blank response keeps the last heatmap on screen.
                if (!resp.isBlank()) {
                    // StateFlow conflates equal values, so identical poll
                    // responses don't trigger a re-paint downstream.
                    vehicleChoiceState.value = resp
                }
                // The other online drivers around, on the same round, for the map's markers.
                nearbyDriversState.value = grpcClient.nearbyDrivers(loc.latitude, loc.longitude, 2.0)
            }
        } catch (e: Exception) {
            Log.d("DriveViewModel", "heatmap poll error: ${e.message}")
        }
        // failed and skipped rounds wait the same interval.
        delay(pollIntervalMs)
    }
}
