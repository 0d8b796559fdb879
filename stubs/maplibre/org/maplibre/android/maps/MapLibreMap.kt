// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose renderer needs a
// native library that can't load here: it holds only the members the app calls and keeps what
// is set on it.
package org.maplibre.android.maps

import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.gestures.MoveGestureDetector
import org.maplibre.android.gestures.RotateGestureDetector
import org.maplibre.android.gestures.ShoveGestureDetector
import org.maplibre.android.gestures.StandardScaleGestureDetector

/**
 * The map behind a MapView. Camera updates take effect at once (no animation runs; the duration is
 * kept in [lastCameraDurationMs]), and setStyle loads the style JSON and calls back on the main
 * looper with the style loaded.
 */
class MapLibreMap internal constructor(private val mapView: MapView) {
    val uiSettings = UiSettings()

    var cameraPosition: CameraPosition = CameraPosition.DEFAULT
        private set

    /** Stand-in only: the duration the last camera update asked for, 0 for moveCamera. */
    var lastCameraDurationMs: Int = 0
        private set

    private var loadedStyle: Style? = null
    private val cameraMoveStartedListeners = CopyOnWriteArrayList<OnCameraMoveStartedListener>()
    private val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    private val rotateListeners = CopyOnWriteArrayList<OnRotateListener>()
    private val scaleListeners = CopyOnWriteArrayList<OnScaleListener>()
    private val shoveListeners = CopyOnWriteArrayList<OnShoveListener>()

    /** The current style once loaded; null while one loads. */
    val style: Style?
        get() = loadedStyle?.takeIf { it.isFullyLoaded }

    /**
     * Drops the current style and loads the builder's JSON, or the JSON at its URI (read on a
     * worker thread); then, on the main looper, the style becomes current and [callback] runs.
     * A style that can't be read or parsed leaves the map without one, as a failed load does.
     */
    fun setStyle(builder: Style.Builder, callback: Style.OnStyleLoaded?) {
        loadedStyle = null
        val main = Handler(Looper.getMainLooper())
        val uri = builder.uri.orEmpty()
        val load = Runnable {
            val style = runCatching {
                Style(uri, builder.json ?: readStyle(uri)).apply { parse() }
            }.getOrNull() ?: return@Runnable
            main.post {
                loadedStyle = style
                style.isFullyLoaded = true
                callback?.onStyleLoaded(style)
            }
        }
        if (builder.json != null) load.run() else thread(name = "style-load", block = load::run)
    }

    private fun readStyle(uri: String): String = when {
        uri.startsWith("file:") -> File(URI(uri)).readText()
        uri.startsWith("asset://") -> mapView.context.assets.open(uri.removePrefix("asset://"))
            .bufferedReader().use { it.readText() }
        uri.startsWith("http:") || uri.startsWith("https:") -> {
            val connection = URL(uri).openConnection() as HttpURLConnection
            try {
                check(connection.responseCode == 200) { "HTTP ${connection.responseCode} for $uri" }
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        }
        else -> error("Unsupported style URI: $uri")
    }

    fun moveCamera(update: CameraUpdate) = applyCamera(update, 0)

    fun animateCamera(update: CameraUpdate, durationMs: Int) = applyCamera(update, durationMs)

    /** A position without target or padding keeps the current one, as the native jumpTo does. */
    private fun applyCamera(update: CameraUpdate, durationMs: Int) {
        val next = update.getCameraPosition(this) ?: return
        for (listener in cameraMoveStartedListeners) {
            listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION)
        }
        cameraPosition = CameraPosition(
            next.target ?: cameraPosition.target,
            next.zoom,
            next.tilt,
            next.bearing,
            next.padding ?: cameraPosition.padding,
        )
        lastCameraDurationMs = durationMs
    }

    /**
     * The camera that shows [bounds] whole inside the view less [padding] (left, top, right, bottom,
     * pixels), in Web Mercator with 512-point tiles. With no room (a view not laid out yet) the zoom
     * stays as it is.
     */
    fun getCameraForLatLngBounds(
        bounds: LatLngBounds,
        padding: IntArray,
        bearing: Double,
        tilt: Double,
    ): CameraPosition {
        val west = mercatorX(bounds.longitudeWest)
        val east = mercatorX(bounds.longitudeEast)
        val north = mercatorY(bounds.latitudeNorth)
        val south = mercatorY(bounds.latitudeSouth)
        val target = LatLng(latitudeOf((north + south) / 2), (west + east) / 2 * 360.0 - 180.0)
        val density = mapView.resources.displayMetrics.density.toDouble()
        val width = (mapView.width - padding[0] - padding[2]) / density
        val height = (mapView.height - padding[1] - padding[3]) / density
        val zoom = if (width <= 0 || height <= 0) {
            cameraPosition.zoom
        } else {
            val spanX = (east - west).coerceAtLeast(1e-12) * TILE_SIZE
            val spanY = (south - north).coerceAtLeast(1e-12) * TILE_SIZE
            log2(min(width / spanX, height / spanY)).coerceIn(0.0, MAX_ZOOM)
        }
        return CameraPosition(target, zoom, tilt, bearing, null)
    }

    fun addOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        cameraMoveStartedListeners.add(listener)
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun addOnRotateListener(listener: OnRotateListener) {
        rotateListeners.add(listener)
    }

    fun addOnScaleListener(listener: OnScaleListener) {
        scaleListeners.add(listener)
    }

    fun addOnShoveListener(listener: OnShoveListener) {
        shoveListeners.add(listener)
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_API_GESTURE = 1
            const val REASON_DEVELOPER_ANIMATION = 2
            const val REASON_API_ANIMATION = 3
        }
    }

    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    interface OnRotateListener {
        fun onRotateBegin(detector: RotateGestureDetector)
        fun onRotate(detector: RotateGestureDetector)
        fun onRotateEnd(detector: RotateGestureDetector)
    }

    interface OnScaleListener {
        fun onScaleBegin(detector: StandardScaleGestureDetector)
        fun onScale(detector: StandardScaleGestureDetector)
        fun onScaleEnd(detector: StandardScaleGestureDetector)
    }

    interface OnShoveListener {
        fun onShoveBegin(detector: ShoveGestureDetector)
        fun onShove(detector: ShoveGestureDetector)
        fun onShoveEnd(detector: ShoveGestureDetector)
    }

    private companion object {
        const val TILE_SIZE = 512.0
        const val MAX_ZOOM = 25.5

        /** 0 at longitude -180, 1 at +180. */
        fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

        /** 0 at the top of the Mercator world (about 85.05 N), 1 at the bottom. */
        fun mercatorY(latitude: Double): Double {
            val phi = Math.toRadians(latitude)
            return (1.0 - ln(tan(PI / 4 + phi / 2)) / PI) / 2.0
        }

        fun latitudeOf(y: Double) = Math.toDegrees(2 * atan(exp((1.0 - 2.0 * y) * PI)) - PI / 2)
    }
}
