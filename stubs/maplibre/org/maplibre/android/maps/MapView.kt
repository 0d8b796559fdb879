// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The map's view: a plain FrameLayout that draws nothing. Its map exists from construction, so
 * getMapAsync answers at once; after onDestroy it answers no more.
 */
open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var map: MapLibreMap? = MapLibreMap(this)

    fun getMapAsync(callback: OnMapReadyCallback) {
        map?.let(callback::onMapReady)
    }

    // The lifecycle calls the host must forward. With no renderer, no connectivity receiver and no
    // file source to run, only onDestroy has an effect.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onLowMemory() {}

    fun onDestroy() {
        map = null
    }
}
