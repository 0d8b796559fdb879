// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.style.layers

/** A symbol layer drawing the features of the source [sourceId]. */
class SymbolLayer(id: String, val sourceId: String) : Layer(id)
