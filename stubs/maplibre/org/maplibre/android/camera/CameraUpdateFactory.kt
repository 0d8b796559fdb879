// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap

/** Builds the camera updates the app hands to MapLibreMap.moveCamera/animateCamera. */
object CameraUpdateFactory {
    /** Moves to exactly [cameraPosition]. */
    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = CameraPositionUpdate(cameraPosition)

    /**
     * Fits [bounds] inside the view less the padding (pixels), at the given bearing and tilt. The
     * resulting target is the bounds' Mercator centre and the zoom the largest that shows them whole.
     */
    @JvmStatic
    fun newLatLngBounds(
        bounds: LatLngBounds,
        bearing: Double,
        tilt: Double,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int,
    ): CameraUpdate = CameraBoundsUpdate(
        bounds, bearing, tilt, intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    )

    /** What newCameraPosition returns; [cameraPosition] is kept as given. */
    class CameraPositionUpdate internal constructor(val cameraPosition: CameraPosition) : CameraUpdate {
        override fun getCameraPosition(maplibreMap: MapLibreMap): CameraPosition = cameraPosition
    }

    /** What newLatLngBounds returns; the fit is worked out against the map's view when applied. */
    class CameraBoundsUpdate internal constructor(
        val bounds: LatLngBounds,
        val bearing: Double,
        val tilt: Double,
        val padding: IntArray,
    ) : CameraUpdate {
        override fun getCameraPosition(maplibreMap: MapLibreMap): CameraPosition =
            maplibreMap.getCameraForLatLngBounds(bounds, padding, bearing, tilt)
    }
}
