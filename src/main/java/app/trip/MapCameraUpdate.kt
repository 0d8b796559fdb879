/*
 * Moves a MapLibre camera in one of three ways. It fits a bounding box around the target and route
 * points, centres on the target, or recentres on the target or fallback only when something
 * changed. Each call reads and writes shared states. skipState remembers that the last call was
 * skipped. latState, lngState, zoomState and paddingState remember where the camera was last
 * recentred. Later calls compare against these to decide whether to animate.
 */
package app.trip

import android.location.Location
import androidx.compose.runtime.MutableState as d0_2
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import kotlin.math.abs

class MapCameraUpdate(
    private val skipUpdate: Boolean,
    private val padding: Float,
    private val focusOnTarget: Boolean,
    private val target: GeoPoint?,
    private val fallback: GeoPoint?,
    private val mapState: d0_2<org.maplibre.android.maps.MapLibreMap?>,
    private val skipState: d0_2<Boolean>,
    private val routePoints: List<MapMarker>,
    private val routeState: d0_2<List<GeoPoint>>,
    private val defaultZoom: Float,
    private val latState: d0_2<Double>,
    private val lngState: d0_2<Double>,
    private val zoomState: d0_2<Float>,
    private val paddingState: d0_2<Float>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no map yet, nothing happens and no state changes.
        val map = mapState.value ?: return

        if (skipUpdate) {
            // Setting the flag makes the next non-skipped call see wasSkipping and force a
            // recentre.
            skipState.value = true
            return
        }

        val wasSkipping = skipState.value
        skipState.value = false

        // Joins target, routePoints and routeState in that order, so any of them can contribute
        // and duplicates are kept.
        val validPoints = buildList {
            if (target != null) {
                add(LatLng(target.latitude, target.longitude))
            }
            for (p in routePoints) {
                add(LatLng(p.latitude, p.longitude))
            }
            for (p in routeState.value) {
                add(LatLng(p.latitude, p.longitude))
            }
        }
        // A bounds fit needs at least two points. Fewer points fall through to the single-point
        // branches.
        if (validPoints.size >= 2) {
            val b = LatLngBounds.Builder()
            for (p in validPoints) {
                b.include(p)
            }
            val bounds = b.build()
            // Adds 80 to padding and truncates the result. For example, padding 200.7f gives 280.
            val rightPadding = (padding + 80f).toInt()
            val u = CameraUpdateFactory.newLatLngBounds(bounds, 0.0, 0.0, 100, 140, 100, rightPadding)
            map.animateCamera(u, 800)
        } else if (focusOnTarget) {
            if (target != null) {
                val center = LatLng(target.latitude, target.longitude)
                // Always 0.0, so the camera stays flat. The same holds for tiltCombos in the
                // recentre branch.
                val tiltCombos = 0.0.coerceAtMost(60.0)
                val paddingArray = doubleArrayOf(0.0, 0.0, 0.0, padding.toDouble())
                val cp = CameraPosition(center, 14.5, tiltCombos, 0.0, paddingArray)
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(cp)
                map.animateCamera(cameraUpdate, 600)
            }
        } else {
            // The target takes priority, and fallback is used only when target is null.
            val targetPos: GeoPoint? = target ?: fallback
            if (targetPos != null) {
                // Location.distanceBetween writes the distance in metres into results[0].
                val results = FloatArray(1)
                val lastLat = latState.value
                val lastLng = lngState.value
                Location.distanceBetween(
                    lastLat, lastLng, targetPos.latitude, targetPos.longitude, results
                )
                val lastZoom = zoomState.value
                val needsReset = lastZoom != defaultZoom || paddingState.value != padding
                val cam = map.cameraPosition
                val cameraNeedsReset = cam.tilt > 0.5 || abs(cam.bearing) > 0.5
                // Recentres when any of these holds: the point moved more than 25 m, latState is
                // still 0.0, the zoom or padding differs from the last recentre, the previous call
                // was skipped, or the camera is tilted or rotated by more than 0.5°. For example,
                // a point 10 m away on a flat camera with unchanged zoom and padding gives no
                // animation.
                val shouldUpdate = results[0] > 25f
                    || latState.value == 0.0
                    || needsReset || wasSkipping || cameraNeedsReset
                if (shouldUpdate) {
                    // Stores the new values before animating, so the next call measures against
                    // this recentre.
                    latState.value = targetPos.latitude
                    lngState.value = targetPos.longitude
                    zoomState.value = defaultZoom
                    paddingState.value = padding
                    val center = LatLng(targetPos.latitude, targetPos.longitude)
                    // Uses zoom 14 for a real target and the wider 10.5 for the fallback.
                    val zoom = if (target != null) 14.0 else 10.5
                    val tiltCombos = 0.0.coerceAtMost(60.0)
                    val paddingArray = doubleArrayOf(0.0, 0.0, 0.0, padding.toDouble())
                    val cp = CameraPosition(center, zoom, tiltCombos, 0.0, paddingArray)
                    val cameraUpdate = CameraUpdateFactory.newCameraPosition(cp)
                    map.animateCamera(cameraUpdate, 600)
                }
            }
        }
    }
}
