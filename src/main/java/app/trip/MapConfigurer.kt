/*
 * Receives the map once it is ready, publishes it through mapState so observers can use it, then
 * sets which gestures and overlays the map shows.
 */
package app.trip

import androidx.compose.runtime.MutableState
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback

class MapConfigurer(val mapState: MutableState<MapLibreMap?>) : OnMapReadyCallback {

    override fun onMapReady(m: MapLibreMap) {
        mapState.value = m

        m.uiSettings.apply {
            isCompassEnabled = false
            isLogoEnabled = false
            isRotateGesturesEnabled = true
            isTiltGesturesEnabled = true
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
            isAttributionEnabled = true

            // The arguments are left, top, right and bottom margins, in pixels.
            setAttributionMargins(0, 48, 8, 0)
        }
    }
}
