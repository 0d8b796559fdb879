/*
 * When enabled, seeds the shared smoothing state with the current position and heading, then adds
 * a new listener record to NavigationManager's message queue. The returned DisposeCallback
 * receives that queue and the same listener; when disabled, an empty result is returned.
 */
package app.trip

import N.J_2
import N.d0_2
import android.os.SystemClock
import app.effects.DisposeCallback
import app.navigation.NavigationManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.x_2

class SensorDisposableEffect(
    val enabled: Boolean,
    val position: LatLng2?,
    val smoothingState: SharedState,
    val headingState: d0_2<Number>
) : (J_2) -> Any {

    override fun invoke(ds: J_2): Any {
        if (!enabled) {
            return EmptyDisposableEffectResult(0)
        }

        val emitter = NavigationManager.messageQueue

        // With no position, both coordinates are NaN, so the smoothing starts without a usable
        // fix.
        val lat = position?.latitude ?: Double.NaN
        val long = position?.longitude ?: Double.NaN

        // seed the smoothing state with the current position before listening
        smoothingState.fromLat = lat
        smoothingState.fromLon = long
        smoothingState.toLat = lat
        smoothingState.toLon = long
        smoothingState.currentLat = lat
        smoothingState.currentLon = long
        smoothingState.fixElapsedMs = SystemClock.elapsedRealtime()
        smoothingState.interpolationMs = 1000L
        smoothingState.heading = headingState.value.toDouble()
        smoothingState.routeDirty = true

        val listenerState = ListenerState(x_2(), u_2(), smoothingState)
        // addIfAbsent compares entries by identity, so each newly built listener is always added.
        @Suppress("UNCHECKED_CAST")
        (emitter.activeListeners as CopyOnWriteArrayList<Any?>).addIfAbsent(listenerState)

        return DisposeCallback(1, emitter, listenerState)
    }
}
