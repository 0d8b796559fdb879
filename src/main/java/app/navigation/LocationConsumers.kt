package app.navigation

import android.location.Location
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives the snapped fix and its bearings each time NavigationStateHandler syncs the position,
 * e.g. the map's puck smoothing.
 */
interface LocationConsumer {
    fun onLocationUpdated(vararg locations: Location)

    fun onBearingUpdated(vararg bearings: Double)
}

/**
 * The consumers registered for navigation fixes. The map effect adds itself to [activeListeners]
 * and removes itself on dispose; the list may change while a fix is being pushed.
 */
class LocationConsumers {
    val activeListeners = CopyOnWriteArrayList<LocationConsumer>()
}
