/*
 * Checks that the trip map code receives MapLibre's loaded style in a Compose state and then edits
 * that style's sources and layers. loadStyle builds a MapView and loads an inline style JSON with
 * two empty GeoJSON sources and four layers through CallbackPair. It idles the main looper so the
 * load callback runs, then returns the state holding the Style. Each test runs one update step,
 * HeatmapSourceUpdate or PuckLayerStyler, as a suspend lambda and reads the result back from the
 * Style.
 */
package app.trip

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The trip map's style and source plumbing against the MapLibre stand-in: the style the map loads
 * reaches the app's style holder through CallbackPair, and the app's updates land in its sources
 * and layers.
 */
@RunWith(RobolectricTestRunner::class)
class MapStyleSourcesTest {
    /**
     * The layer sizes here are the baselines that the enlarged-puck test compares against.
     */
    private val styleJson = """
        {"version":8,
         "sources":{"heatmap-src":{"type":"geojson","data":{"type":"FeatureCollection","features":[]}},
                    "route-src":{"type":"geojson","data":{"type":"FeatureCollection","features":[]}}},
         "layers":[{"id":"route-casing","type":"line","source":"route-src","paint":{"line-width":20}},
                   {"id":"route-line","type":"line","source":"route-src","paint":{"line-width":14}},
                   {"id":"puck-halo","type":"circle","source":"route-src","paint":{"circle-radius":24}},
                   {"id":"puck-arrow","type":"symbol","source":"route-src","layout":{"icon-size":1.0}}]}
    """.trimIndent()

    /** Loads [styleJson] as the app does, through CallbackPair; returns the style holder. */
    private fun loadStyle(): androidx.compose.runtime.MutableState<Any?> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        var map: MapLibreMap? = null
        // The callback must run before getMapAsync returns, or map!! on the following lines
        // throws.
        MapView(context).getMapAsync { map = it }
        val styleState = mutableStateOf<Any?>(null)
        val loads = mutableIntStateOf(0)
        // CallbackPair gets both the holder for the loaded style and a counter of loads.
        map!!.setStyle(Style.Builder().fromJson(styleJson), CallbackPair(styleState, loads))
        // Drains queued main-looper work so the style load callback has run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(map!!.style, styleState.value)
        // One setStyle must count exactly one load.
        assertEquals(1, loads.intValue)
        return styleState
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(step: Any) = runBlocking { (step as suspend CoroutineScope.() -> Unit)(this) }

    @Test
    fun heatmapUpdateFillsTheLoadedStylesSource() {
        val styleState = loadStyle()
        val heatmap = """{"type":"FeatureCollection","features":[{"type":"Feature","geometry":""" +
            """{"type":"Point","coordinates":[36.29,33.51]},"properties":{"weight":3}}]}"""
        val text = mutableStateOf("")
        // The update writes the GeoJSON into heatmap-src and also stores the same text in text.
        run(HeatmapSourceUpdate(heatmap, text, styleState, null))
        val source = (styleState.value as Style).getSource("heatmap-src") as GeoJsonSource
        assertEquals(heatmap, source.geoJson)
        assertEquals(heatmap, text.value)

        // No heatmap clears the source to an empty collection rather than leaving the old points.
        run(HeatmapSourceUpdate(null, text, styleState, null))
        assertEquals("""{"type":"FeatureCollection","features":[]}""", source.geoJson)
    }

    @Test
    fun enlargedPuckWidensThePuckAndRouteLayers() {
        val styleState = loadStyle()
        run(PuckLayerStyler(true, styleState, null))
        val style = styleState.value as Style
        // The enlarged values against the baselines: icon-size goes from 1.0 to 1.4, halo radius
        // from 24 to 30, casing width from 20 to 24, and line width from 14 to 18.
        assertEquals(1.4f, style.getLayer("puck-arrow")!!.getProperty("icon-size")!!.value)
        assertEquals(30f, style.getLayer("puck-halo")!!.getProperty("circle-radius")!!.value)
        assertEquals(24f, style.getLayer("route-casing")!!.getProperty("line-width")!!.value)
        assertEquals(18f, style.getLayer("route-line")!!.getProperty("line-width")!!.value)
    }
}
