/*
 * Runs a per-frame loop that places a position between two fixes held in `routeState`, smooths
 * speed, heading and zoom, and pushes route and puck GeoJSON into the map style. While following
 * is on, it also drives the MapLibre camera. On entering follow, it seeds a blended camera from
 * the current view and eases it toward the target for a kickoff window; after that it snaps to the
 * target on each frame. All locals keep their values across frames for the life of one call, and
 * the camera moves only when position, bearing or zoom change past a threshold, or during kickoff.
 */
package app.trip

import android.location.Location
import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource

suspend fun CoroutineScope.cameraFollowLoop(
    followEnabled: Boolean,
    leftPadDefault: Float,
    rightPadDefault: Float,
    mapState: MutableState<MapLibreMap?>,
    routeState: SharedState,
    targetZoomState: MutableState<Double>,
    followEnabledState: MutableState<Boolean>,
    bearingState: MutableState<Float>,
    routeSegmentsState: MutableState<List<LatLng2>>,
    nearestIndexState: MutableIntState,
    metricUnitsState: MutableState<Boolean>,
    routeTextState: MutableState<String>,
    styleState: MutableState<Style?>,
    puckTextState: MutableState<String>,
) {
    // The map is read once, so if `mapState` is replaced later this loop keeps using the old map.
    val map = mapState.value ?: return
    // `followEnabled` is checked only here; toggling follow per frame goes through
    // `followEnabledState`.
    if (!followEnabled) return

    var lastFrameNanos = 0L
    var speedSmoothed = 0.0
    // NaN marks "no heading yet" and "nothing applied yet"; the filters and the change checks
    // below seed themselves from this.
    var bearingSmoothed = Double.NaN
    var lastAppliedZoom = Double.NaN
    var zoomSmoothed = Double.NaN
    var lastApplied = Double.NaN
    var lastAppliedLat = Double.NaN
    var lastAppliedLon = Double.NaN
    var routePointsRef: List<LatLng2>? = null
    var nearestIdx = 0
    var wasFollowing = false

    // `kickoffMs` counts down the milliseconds left in the entry blend, and `kickoffEase` lowers
    // it by the frame time, never below 0.
    var kickoffMs = 0f
    val kickoffTotalMs = 550f
    fun kickoffEase(dtMs: Float) {
        if (kickoffMs > 0f) {
            kickoffMs = max(0f, kickoffMs - dtMs)
        }
    }
    // These cells hold the blended camera across frames; they stay NaN until they are seeded when
    // following starts.
    val kcamLat = Ref.DoubleRef().apply { element = Double.NaN }
    val kcamLon = Ref.DoubleRef().apply { element = Double.NaN }
    val kcamZoom = Ref.DoubleRef().apply { element = Double.NaN }
    val kcamBearing = Ref.DoubleRef().apply { element = Double.NaN }
    val kcamTilt = Ref.DoubleRef().apply { element = Double.NaN }
    val kpadLeft = Ref.DoubleRef().apply { element = leftPadDefault.toDouble() }
    val kpadRight = Ref.DoubleRef().apply { element = rightPadDefault.toDouble() }
    val followLeftPadTarget = leftPadDefault
    val followRightPadTarget = rightPadDefault

    // `withFrameNanos` suspends until the next frame, so each pass of the loop handles one frame
    // until the scope is cancelled.
    while (isActive) {
        withFrameNanos { frameNanos ->
            val dtMs = if (lastFrameNanos == 0L) {
                16f
            } else {
                ((frameNanos - lastFrameNanos).toFloat() / 1_000_000f).coerceIn(1f, 100f)
            }
            lastFrameNanos = frameNanos

            // The frame is skipped until both fixes exist; `lastFrameNanos` is already updated, so
            // the next frame's dt stays correct.
            if (routeState.fromLat.isNaN() || routeState.toLat.isNaN()) {
                return@withFrameNanos
            }

            run {
                // This is an exponential filter: each frame moves the value by dt/tau of the gap,
                // capped at 1. With dt 16, a = 0.04, so a speed jump from 0 to 10 first gives 0.4.
                val tau = 400.0
                val dSpeed = routeState.speed - speedSmoothed
                val step = dtMs / tau
                val a = if (step > 1.0) 1.0 else step
                speedSmoothed += dSpeed * a
            }

            run {
                val speed = speedSmoothed
                // `frac` is the share of `interpolationMs` that has passed since the fix. Above
                // 1.5 it may extrapolate up to 15% past the newer fix: with 1000 ms interpolation,
                // 1300 ms elapsed and speed 3, frac is 1.15.
                val durMs = max(SystemClock.elapsedRealtime() - routeState.fixElapsedMs, 0L).toDouble()
                val over = if (speed > 1.5) 1.15 else 1.0
                val frac = (durMs / routeState.interpolationMs).coerceIn(0.0, over)
                routeState.currentLat = routeState.fromLat + (routeState.toLat - routeState.fromLat) * frac
                routeState.currentLon = routeState.fromLon + (routeState.toLon - routeState.fromLon) * frac
            }

            run {
                val target = routeState.heading
                if (!target.isNaN()) {
                    // Heading is only followed while moving, so the bearing doesn't wander when
                    // stopped; the very first heading is always taken.
                    val movingFastEnough = speedSmoothed > 1.2
                    if (movingFastEnough || bearingSmoothed.isNaN()) {
                        if (bearingSmoothed.isNaN()) {
                            bearingSmoothed = target
                        } else {
                            // This wraps the difference into −180..180. For a smoothed bearing of
                            // 350 and a target of 10, (10−350+540)%360−180 = 20, so it turns 20°
                            // the short way.
                            var deltaBear = ((target - bearingSmoothed + 540.0) % 360.0) - 180.0
                            // Turns larger than 90° snap straight to the target instead of
                            // sweeping across.
                            if (deltaBear.absoluteValue > 90.0) {
                                bearingSmoothed = target
                            } else {
                                val tau = 200.0
                                val step = dtMs / tau
                                val a = if (step > 1.0) 1.0 else step
                                bearingSmoothed = (bearingSmoothed + deltaBear * a + 360.0) % 360.0
                            }
                        }
                    }
                }
            }

            // With no heading yet, the map points north.
            val usedBearing = if (bearingSmoothed.isNaN()) 0.0 else bearingSmoothed
            bearingState.value = usedBearing.toFloat()

            val desiredZoom = targetZoomState.value
            // Zoom starts at the desired value and then follows it slowly (tau 1500 ms).
            if (zoomSmoothed.isNaN()) zoomSmoothed = desiredZoom
            run {
                val tau = 1500.0
                val dz = desiredZoom - zoomSmoothed
                val step = dtMs / tau
                val a = if (step > 1.0) 1.0 else step
                zoomSmoothed += dz * a
            }

            if (routeState.routeDirty) {
                // The flag is cleared before the work, so a route is rebuilt once per dirty mark.
                routeState.routeDirty = false
                val seg = routeSegmentsState.value
                // A new list instance (checked by identity) restarts the nearest-point search from
                // the start.
                if (seg !== routePointsRef) {
                    routePointsRef = seg
                    nearestIdx = 0
                }
                if (seg.size >= 2) {
                    val curLat = routeState.currentLat
                    val curLon = routeState.currentLon
                    val distTempA = FloatArray(1)
                    val distTempB = FloatArray(1)
                    // Advance along the route while the next point is not farther away than the current one
                    var idx = nearestIdx.coerceIn(0, seg.size - 2)
                    var j = idx + 1
                    while (j < seg.size) {
                        Location.distanceBetween(curLat, curLon, seg[idx].latitude, seg[idx].longitude, distTempA)
                        Location.distanceBetween(curLat, curLon, seg[j].latitude, seg[j].longitude, distTempB)
                        if (distTempB[0] <= distTempA[0] + 1f) {
                            idx = j
                            j++
                        } else {
                            break
                        }
                    }
                    nearestIdx = idx
                    nearestIndexState.intValue = nearestIdx
                    val newText = buildRouteGeoJson(
                        curLat,
                        curLon,
                        seg,
                        nearestIdx,
                        true,
                        metricUnitsState.value
                    )
                    // An empty result is swapped for an empty FeatureCollection. If the style or
                    // the `route-src` source is missing, only the state text is updated.
                    routeTextState.value = newText
                    (styleState.value?.getSource("route-src") as? GeoJsonSource)
                        ?.setGeoJson(newText.ifEmpty { """{"type":"FeatureCollection","features":[]}""" })
                }
            }

            var followOn = followEnabledState.value
            // This is true only on the frame where follow turns on, so seeding happens once per
            // entry.
            val justEnteredFollow = followOn && !wasFollowing
            wasFollowing = followOn

            if (justEnteredFollow) {
                // Start the blend from wherever the camera currently is
                val cp = map.cameraPosition
                // Each camera field falls back to the computed follow value when the live camera
                // reports NaN, zero zoom or negative tilt.
                kcamLat.element = (cp.target?.latitude?.takeIf { !it.isNaN() } ?: routeState.currentLat)
                kcamLon.element = (cp.target?.longitude?.takeIf { !it.isNaN() } ?: routeState.currentLon)
                kcamZoom.element = (if (cp.zoom > 0.0) cp.zoom else zoomSmoothed)
                kcamBearing.element = (if (!cp.bearing.isNaN()) cp.bearing else usedBearing)
                kcamTilt.element = (if (!cp.tilt.isNaN() && cp.tilt >= 0.0) cp.tilt else 0.0)
                val pad = cp.padding
                // Reads the same padding slots (0 and 2) that the camera position below writes
                // left and right padding into.
                kpadLeft.element = pad?.getOrNull(0) ?: followLeftPadTarget.toDouble()
                kpadRight.element = pad?.getOrNull(2) ?: followRightPadTarget.toDouble()
                // This starts a 550 ms window in which the camera eases instead of snapping.
                kickoffMs = kickoffTotalMs
            }

            // Thresholds are 1e-6° for position, 0.1° for bearing and 0.01 for zoom. A NaN
            // difference compares false and so counts as equal; only position checks NaN
            // explicitly, through `lastAppliedLat`.
            val posEqual = !lastAppliedLat.isNaN() &&
                    (kotlin.math.abs(routeState.currentLat - lastAppliedLat) > 1e-6) == false &&
                    (kotlin.math.abs(routeState.currentLon - lastAppliedLon) > 1e-6) == false
            val bearingEqual = (kotlin.math.abs(usedBearing - lastApplied) > 0.1) == false
            val zoomEqual = (kotlin.math.abs(zoomSmoothed - lastAppliedZoom) > 0.01) == false

            // The puck updates whether or not following is on, but only when position or bearing
            // changed.
            if (!posEqual || !bearingEqual) {
                val puckJson = buildBearingFeatureJson(
                    routeState.currentLat,
                    routeState.currentLon,
                    bearingState.value
                )
                puckTextState.value = puckJson
                (styleState.value?.getSource("puck-src") as? GeoJsonSource)
                    ?.setGeoJson(puckJson.ifEmpty { """{"type":"FeatureCollection","features":[]}""" })
            }

            // Without follow, the last applied values are still recorded so the puck check above
            // stays accurate.
            if (!followOn) {
                if (!posEqual || !bearingEqual || !zoomEqual) {
                    lastAppliedLat = routeState.currentLat
                    lastAppliedLon = routeState.currentLon
                    lastApplied = usedBearing
                    lastAppliedZoom = zoomSmoothed
                }
            } else {
                val locationChanged = !posEqual || !bearingEqual || !zoomEqual
                // During kickoff the camera keeps blending even if nothing moved.
                if (locationChanged || kickoffMs > 0f || justEnteredFollow) {
                    lastAppliedLat = routeState.currentLat
                    lastAppliedLon = routeState.currentLon
                    lastApplied = usedBearing
                    lastAppliedZoom = zoomSmoothed

                    if (kickoffMs > 0f) {
                        kickoffEase(dtMs)
                        // Each frame covers dt/130 of the remaining gap: about 0.12 at 16 ms. Over
                        // about 34 frames in 550 ms, roughly 1% of the starting gap is left before
                        // the snap branch takes over.
                        val t = (dtMs / 130.0).coerceIn(0.0, 1.0)
                        val tWithLead = t

                        fun shortestArc(fromDeg: Double, toDeg: Double): Double {
                            var d = ((toDeg - fromDeg + 540.0) % 360.0) - 180.0
                            return d
                        }

                        kcamLat.element = kcamLat.element + (routeState.currentLat - kcamLat.element) * tWithLead
                        kcamLon.element = kcamLon.element + (routeState.currentLon - kcamLon.element) * tWithLead
                        kcamZoom.element = kcamZoom.element + (zoomSmoothed - kcamZoom.element) * tWithLead
                        // Bearing blends along the shorter arc and is kept in 0..360.
                        kcamBearing.element =
                            (kcamBearing.element + shortestArc(kcamBearing.element, usedBearing) * tWithLead + 360.0) % 360.0
                        // Tilt eases toward a fixed 50°.
                        kcamTilt.element = kcamTilt.element + (50.0 - kcamTilt.element) * tWithLead
                        kpadLeft.element = kpadLeft.element + (followLeftPadTarget - kpadLeft.element) * tWithLead
                        kpadRight.element = kpadRight.element + (followRightPadTarget - kpadRight.element) * tWithLead
                    } else {
                        kcamLat.element = routeState.currentLat
                        kcamLon.element = routeState.currentLon
                        kcamZoom.element = zoomSmoothed
                        kcamBearing.element = usedBearing
                        kcamTilt.element = 50.0
                        kpadLeft.element = followLeftPadTarget.toDouble()
                        kpadRight.element = followRightPadTarget.toDouble()
                    }

                    val s = kcamLat.element
                    val o = kcamLon.element
                    val zoomSmooth = kcamZoom.element
                    var theta = kcamBearing.element
                    // This normalizes the bearing to [0, 360) before building the position.
                    while (theta >= 360.0) theta -= 360.0
                    while (theta < 0.0) theta += 360.0
                    // Tilt is capped at 60°.
                    val tilt = kcamTilt.element.coerceAtMost(60.0)

                    val ease = CameraPosition(
                        LatLng(s, o),
                        zoomSmooth,
                        tilt,
                        theta,
                        doubleArrayOf(kpadLeft.element, 0.0, kpadRight.element, 0.0)
                    )
                    // `moveCamera` applies the position at once with no animation; all smoothing
                    // comes from the blending above.
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(ease))
                }
            }
        }
    }
}
