/*
 * Streams fused location fixes into this producer: it builds a high-accuracy request, registers a
 * callback on the looper of the holder's handler thread and unregisters it when the producer
 * closes. The handler thread is created once under the holder's lock and then shared by later
 * flows.
 */
package app.navigation

import android.location.Location
import android.os.HandlerThread
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Location>.LocationUpdateFlow(
    intervalMillis: Long,
    holder: FusedLocationProvider
) {
    val minUpdateInterval = maxOf(intervalMillis, 500L)
    val interval = minUpdateInterval
    // Intervals under 500 ms are raised to 500, so with 300 the interval is 500 and the fastest
    // interval is min(250, 200) = 200.
    val fastestInterval = minOf(interval / 2, 200L)

    val request = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, interval)
        .setMinUpdateIntervalMillis(fastestInterval)
        .build()

    val callback = LocationResultHandler(this, 0)
    val client = holder.client
    val thread = holder.handlerThread
    // Location callbacks run on a dedicated thread, started on first use.
    val looper = if (thread != null) {
        thread.looper
    } else {
        // The thread is checked again under the lock so that two flows starting together don't
        // each start a thread.
        synchronized(holder) {
            var t = holder.handlerThread
            if (t == null) {
                t = HandlerThread("fused-nav-location").also {
                    it.start()
                    holder.handlerThread = it
                }
            }
            t.looper
        }
    }
    client.requestLocationUpdates(request, callback, looper)
    awaitClose {
        holder.removeUpdates(callback)
    }
}
