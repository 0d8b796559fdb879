// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.style.sources

/**
 * A GeoJSON source. It keeps the last GeoJSON set on it, as text, in [geoJson] (stand-in only), so
 * what the app built can be read back.
 */
class GeoJsonSource @JvmOverloads constructor(id: String, geoJson: String? = null) : Source(id) {
    /** Stand-in only: the last GeoJSON text set, or the style's inline data; null when none. */
    var geoJson: String? = geoJson
        private set

    fun setGeoJson(json: String) {
        geoJson = json
    }
}
