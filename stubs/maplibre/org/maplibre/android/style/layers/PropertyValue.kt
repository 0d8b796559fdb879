// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.style.layers

/** One paint or layout property of a layer, by its style-spec name (e.g. "line-width"). */
open class PropertyValue<T>(@JvmField val name: String, @JvmField val value: T?) {
    override fun equals(other: Any?): Boolean =
        other is PropertyValue<*> && other.name == name && other.value == value

    override fun hashCode(): Int = 31 * name.hashCode() + (value?.hashCode() ?: 0)

    override fun toString(): String = "$name: $value"
}
