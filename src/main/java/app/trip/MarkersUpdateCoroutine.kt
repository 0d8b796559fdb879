/*
 * Turns markers into a GeoJSON FeatureCollection in which each point carries a hex color property,
 * stores the JSON in jsonState, and pushes it into the style's markers-src source.
 */
package app.trip

import androidx.compose.runtime.MutableState as d0_2
import kotlinx.coroutines.CoroutineScope as w_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

class MarkersUpdateCoroutine(
    val features: List<MapMarker>,
    val jsonState: d0_2<String>,
    val mapRef: d0_2<Style?>
) : suspend (w_2) -> Unit {

    override suspend fun invoke(scope: w_2) {
        val geojsonFeatures = features.map { marker ->
            val feature = Feature.fromGeometry(Point.fromLngLat(marker.longitude, marker.latitude))
            // The mask drops alpha: opaque red 0xFFFF0000 becomes 0xFF0000 and formats as #FF0000.
            val rgb = Color(marker.color.toULong()).toArgb() and 0xFFFFFF
            feature.addStringProperty("color", String.format("#%06X", rgb))
            feature
        }

        val jsonString = FeatureCollection.fromFeatures(geojsonFeatures).toJson()
        jsonState.value = jsonString

        // Nothing is pushed if the style is null or the source is missing or not a GeoJsonSource;
        // jsonState is updated either way.
        mapRef.value?.getSource("markers-src")?.run { this as? GeoJsonSource }?.setGeoJson(
            if (jsonString.isEmpty()) {
                "{\"type\":\"FeatureCollection\",\"features\":[]}"
            } else {
                jsonString
            }
        )
    }
}
