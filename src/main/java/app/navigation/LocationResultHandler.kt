/*
 * Forwards location results into a coroutine producer: mode 0 sends each location in the batch,
 * any other mode only the last one, skipping batches that have none. trySend never suspends, so a
 * full or closed channel drops the fix instead of blocking the callback.
 */
package app.navigation

import android.location.Location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import kotlinx.coroutines.channels.ProducerScope

class LocationResultHandler(
    private val producer: ProducerScope<Location>,
    private val mode: Int,
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        when (mode) {
            0 -> {
                for (loc in result.locations) {
                    producer.trySend(loc)
                }
            }

            else -> {
                val last = result.lastLocation ?: return
                producer.trySend(last)
            }
        }
    }
}
