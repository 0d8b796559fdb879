// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng

/**
 * Where the camera looks: target, zoom, tilt and bearing in degrees, and the padding (left, top,
 * right, bottom, in pixels) that moves the target off the view's centre.
 */
class CameraPosition(
    @JvmField val target: LatLng?,
    @JvmField val zoom: Double,
    @JvmField val tilt: Double,
    @JvmField val bearing: Double,
    @JvmField val padding: DoubleArray?,
) {
    override fun equals(other: Any?): Boolean =
        other is CameraPosition && other.target == target && other.zoom == zoom && other.tilt == tilt &&
            other.bearing == bearing && other.padding.contentEquals(padding)

    override fun hashCode(): Int = listOf(target, zoom, tilt, bearing, padding?.toList()).hashCode()

    override fun toString(): String =
        "Target: $target, Zoom:$zoom, Bearing:$bearing, Tilt:$tilt, Padding:${padding?.toList()}"

    companion object {
        /** The camera of a new map: no target, zoom 0, flat and north up. */
        @JvmField
        val DEFAULT = CameraPosition(LatLng(0.0, 0.0), 0.0, 0.0, 0.0, doubleArrayOf(0.0, 0.0, 0.0, 0.0))
    }
}
