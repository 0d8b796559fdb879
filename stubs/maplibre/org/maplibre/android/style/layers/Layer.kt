// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.style.layers

/**
 * A style layer. It keeps every property set on it, under its style-spec name, so what the app
 * set can be read back through [getProperty] (stand-in only; nothing is drawn).
 */
abstract class Layer internal constructor(val id: String) {
    private val values = LinkedHashMap<String, PropertyValue<*>>()

    fun setProperties(vararg properties: PropertyValue<*>) {
        for (property in properties) values[property.name] = property
    }

    /** Stand-in only: the last value set for [name], or null when none was. */
    fun getProperty(name: String): PropertyValue<*>? = values[name]
}

/** A layer of any type the stand-in has no class for (fill, heatmap, background...). */
internal class OtherLayer(id: String, val type: String) : Layer(id)
