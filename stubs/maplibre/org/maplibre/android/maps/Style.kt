// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.maps

import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.OtherLayer
import org.maplibre.android.style.layers.PropertyValue
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.style.sources.OtherSource
import org.maplibre.android.style.sources.Source

/**
 * A loaded style: the sources and layers its JSON declares (GeoJSON sources with their inline
 * data, line/circle/symbol layers with their paint and layout properties), plus any added later.
 */
class Style internal constructor(val uri: String, val json: String) {
    private val sources = LinkedHashMap<String, Source>()
    private val layers = ArrayList<Layer>()

    /** Set once the map has handed the style to its OnStyleLoaded callback's caller. */
    var isFullyLoaded: Boolean = false
        internal set

    fun getSource(id: String): Source? = sources[id]

    fun getLayer(id: String): Layer? = layers.firstOrNull { it.id == id }

    fun addSource(source: Source) {
        check(source.id !in sources) { "Source ${source.id} already exists" }
        sources[source.id] = source
    }

    fun addLayer(layer: Layer) {
        check(getLayer(layer.id) == null) { "Layer ${layer.id} already exists" }
        layers.add(layer)
    }

    /** Reads the style JSON's "sources" object and "layers" array. */
    internal fun parse() {
        if (json.isBlank()) return
        val root = JSONObject(json)
        val sourcesJson = root.optJSONObject("sources") ?: JSONObject()
        for (id in sourcesJson.keys()) {
            val spec = sourcesJson.getJSONObject(id)
            val type = spec.optString("type")
            addSource(
                if (type == "geojson") {
                    // Inline data is kept as text; a URL is not fetched (nothing is drawn).
                    GeoJsonSource(id, (spec.opt("data") as? JSONObject)?.toString())
                } else {
                    OtherSource(id, type)
                }
            )
        }
        val layersJson = root.optJSONArray("layers") ?: JSONArray()
        for (i in 0 until layersJson.length()) {
            val spec = layersJson.getJSONObject(i)
            val id = spec.getString("id")
            val source = spec.optString("source")
            val layer = when (val type = spec.optString("type")) {
                "line" -> LineLayer(id, source)
                "circle" -> CircleLayer(id, source)
                "symbol" -> SymbolLayer(id, source)
                else -> OtherLayer(id, type)
            }
            for (group in listOf("layout", "paint")) {
                val props = spec.optJSONObject(group) ?: continue
                for (name in props.keys()) layer.setProperties(PropertyValue(name, props.get(name)))
            }
            addLayer(layer)
        }
    }

    /** Called with the style once it has loaded. */
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    /** Names the style to load: a URL (http(s)://, file://, asset://) or the JSON itself. */
    class Builder {
        var uri: String? = null
            private set
        var json: String? = null
            private set

        fun fromUri(uri: String): Builder = apply { this.uri = uri }

        fun fromJson(json: String): Builder = apply { this.json = json }
    }
}
