/*
 * Turns the given points into the line stored in resultState. With one point or fewer, or when
 * skipFilter is true, the points pass through and the cached endpoints are cleared. With exactly
 * two points, it fetches a route through MapRoute.fetchRoute and caches the endpoints in
 * startState and endState. With three to ten points it fetches each leg and joins them, and with
 * more than ten it passes the points through.
 */
package app.trip

import android.location.Location
import androidx.compose.runtime.MutableState as d0_2
import kotlinx.coroutines.CoroutineScope

class RoutePointFilter(
    private val points: List<GeoPoint>,
    private val skipFilter: Boolean,
    private val resultState: d0_2<List<GeoPoint>>,
    private val startState: d0_2<GeoPoint?>,
    private val endState: d0_2<GeoPoint?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (points.size <= 1) {
            resultState.value = points
            startState.value = null
            endState.value = null
            return
        }

        if (skipFilter) {
            resultState.value = points
            startState.value = null
            endState.value = null
            return
        }

        if (points.size == 2) {
            val start = points[0]
            val end = points[1]
            // A coordinate of exactly 0.0 counts as not yet known. The call returns and leaves
            // every state as it was.
            if (start.latitude == 0.0 || start.longitude == 0.0 || end.latitude == 0.0 || end.longitude == 0.0) {
                return
            }

            val prevStart = startState.value
            val prevEnd = endState.value
            if (prevStart != null && prevEnd != null) {
                val results = FloatArray(1)
                Location.distanceBetween(prevStart.latitude, prevStart.longitude, start.latitude, start.longitude, results)
                val startMoved = results[0]
                Location.distanceBetween(prevEnd.latitude, prevEnd.longitude, end.latitude, end.longitude, results)
                val endMoved = results[0]
                // Both ends must stay within 100 m to skip a refetch. For example, moves of 40 m
                // and 90 m keep the cached route, while an end move of 150 m refetches it.
                if (startMoved < 100f && endMoved < 100f) {
                    return
                }
            }

            val routed = MapRoute.fetchRoute(start, end)
            if (routed != null && routed.size >= 2) {
                resultState.value = routed
                startState.value = start
                endState.value = end
            } else {
                // When the fetch fails, an existing line of more than two points is kept.
                // Otherwise the raw points are shown.
                val fallback = resultState.value
                if (fallback.size <= 2) {
                    resultState.value = points
                }
            }
            return
        }

        // More than ten points are shown as given, with no per-leg fetches.
        if (skipFilter || points.size > 10) {
            resultState.value = points
            return
        }

        val collected = ArrayList<GeoPoint>()
        for (i in 0 until points.size - 1) {
            val p1 = points[i]
            val p2 = points[i + 1]
            var routed = MapRoute.fetchRoute(p1, p2)
            if (routed != null) {
                // For each leg after the first, the first routed point is dropped, and a failed
                // leg adds only its end point. The vertex shared with the previous leg is
                // therefore added once.
                if (i > 0) {
                    routed = routed.drop(1)
                }
                collected.addAll(routed)
            } else if (i > 0) {
                collected.add(points[i + 1])
            } else {
                collected.add(points[i])
                collected.add(points[i + 1])
            }
        }

        val final = if (collected.isEmpty()) points else collected
        // A joined result of two points or fewer replaces the current line only when that line is
        // also that short.
        if (final.size > 2) {
            resultState.value = final
        } else {
            val fallback = resultState.value
            if (fallback.size <= 2) {
                resultState.value = points
            }
        }
    }
}
