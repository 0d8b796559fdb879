// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.maps

/** The map's widgets and gestures; every setting is kept as set (nothing is drawn). */
class UiSettings internal constructor() {
    var isCompassEnabled: Boolean = true
    var isLogoEnabled: Boolean = true
    var isAttributionEnabled: Boolean = true
    var isRotateGesturesEnabled: Boolean = true
    var isTiltGesturesEnabled: Boolean = true
    var isZoomGesturesEnabled: Boolean = true
    var isScrollGesturesEnabled: Boolean = true

    /** Left, top, right, bottom, in pixels. */
    val attributionMargins = IntArray(4)

    fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) {
        attributionMargins[0] = left
        attributionMargins[1] = top
        attributionMargins[2] = right
        attributionMargins[3] = bottom
    }
}
