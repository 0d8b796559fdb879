// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.style.sources

/** A style source, by id. */
abstract class Source internal constructor(val id: String)

/** A source of a type the stand-in has no class for (vector, raster...). */
internal class OtherSource(id: String, val type: String) : Source(id)
