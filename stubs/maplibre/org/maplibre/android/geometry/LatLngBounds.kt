// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.geometry

/** A rectangle in degrees, from its four edges; built from points with [Builder]. */
class LatLngBounds internal constructor(
    @JvmField val latitudeNorth: Double,
    @JvmField val longitudeEast: Double,
    @JvmField val latitudeSouth: Double,
    @JvmField val longitudeWest: Double,
) {
    /** The middle of the rectangle in degrees (not the Mercator middle). */
    val center: LatLng
        get() = LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2)

    override fun equals(other: Any?): Boolean =
        other is LatLngBounds && other.latitudeNorth == latitudeNorth && other.longitudeEast == longitudeEast &&
            other.latitudeSouth == latitudeSouth && other.longitudeWest == longitudeWest

    override fun hashCode(): Int = listOf(latitudeNorth, longitudeEast, latitudeSouth, longitudeWest).hashCode()

    override fun toString(): String =
        "N:$latitudeNorth; E:$longitudeEast; S:$latitudeSouth; W:$longitudeWest"

    /** Collects points; [build] spans them all. Like the SDK, it needs at least two. */
    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(latLng: LatLng): Builder = apply { points.add(latLng) }

        fun build(): LatLngBounds {
            check(points.size >= 2) { "Cannot create a LatLngBounds from ${points.size} items" }
            return LatLngBounds(
                points.maxOf { it.latitude },
                points.maxOf { it.longitude },
                points.minOf { it.latitude },
                points.minOf { it.longitude },
            )
        }
    }
}
