/*
 * Asks the backend for a route between two points and decodes the returned encoded polyline into
 * MapLibre LatLng points. It returns null whenever no usable route is obtained.
 */
package app.trip

import android.util.Log
import app.driver.grpc.DriverGrpcClient
import app.driver.grpc.RouteCoord
import app.driver.grpc.RouteResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.maplibre.android.geometry.LatLng

/**
 * A single client is created when the file loads and is shared by every call.
 */
val routeClient = DriverGrpcClient()

suspend fun fetchRouteFromBackend(start: LatLng, end: LatLng): List<LatLng>? {
    return try {
        // The request is cut off after 10 seconds; a null result returns null straight away.
        val result: RouteResult = withTimeout(10000L) {
            routeClient.requestRoute(start.latitude, start.longitude, end.latitude, end.longitude)
        } ?: return null

        val polyline = result.polyline
        if (polyline.isEmpty()) return null

        // Decodes an encoded polyline: 5-bit chunks offset by 63, zig-zag signed deltas in 1e-5 degrees.
        val coords = ArrayList<RouteCoord>()
        var index = 0
        var lat = 0
        var lng = 0
        // Worked example: the five characters _p~iF give chunks 32, 49, 63, 42 and 7. Their low
        // five bits, shifted by 0, 5, 10, 15 and 20, sum to 7700000, which is even, so the delta
        // is 3850000 and lat becomes 38.5 degrees. lat and lng add up the deltas from one point to
        // the next.
        while (index < polyline.length) {
            var latBits = 0
            var latShift = 0
            var latChunk: Int
            do {
                latChunk = polyline[index++].code - 63
                latBits = latBits or ((latChunk and 0x1f) shl latShift)
                latShift += 5
            } while (latChunk >= 32)
            lat += if ((latBits and 1) != 0) (latBits shr 1).inv() else latBits shr 1

            var lngBits = 0
            var lngShift = 0
            var lngChunk: Int
            do {
                lngChunk = polyline[index++].code - 63
                lngBits = lngBits or ((lngChunk and 0x1f) shl lngShift)
                lngShift += 5
            } while (lngChunk >= 32)
            lng += if ((lngBits and 1) != 0) (lngBits shr 1).inv() else lngBits shr 1

            coords.add(RouteCoord(lat / 100000.0, lng / 100000.0))
        }

        coords.map { LatLng(it.lat, it.lng) }
    } catch (e: Exception) {
        // A timeout is also a CancellationException, so it is excluded here and turns into null,
        // while any other cancellation is rethrown. Other failures, such as a polyline that ends
        // mid-value and indexes past its end, are logged and give null.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        Log.w("MapTypes", "fetchRouteFromBackend failed: ${e.message}")
        null
    }
}
