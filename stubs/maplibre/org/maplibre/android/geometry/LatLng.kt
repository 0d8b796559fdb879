// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.geometry

/** A geographical position in degrees. */
class LatLng(var latitude: Double, var longitude: Double) {
    override fun equals(other: Any?): Boolean =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "LatLng [latitude=$latitude, longitude=$longitude]"
}
