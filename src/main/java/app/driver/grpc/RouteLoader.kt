package app.driver.grpc

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import driver.v1.DriverOuterClass.GetRouteRequest

/**
 * Loads route and parses response.
 */
class RouteLoader(
    private val client: DriverGrpcClient,
    private val startLat: Double,
    private val startLng: Double,
    private val endLat: Double,
    private val endLng: Double
) {
    suspend fun load(): RouteResult? {
        // Failures that escape callWithRetry are logged and returned as null, so callers never see
        // an exception from this loader other than cancellation.
        return try {
            client.callWithRetry {
                val req = GetRouteRequest.newBuilder()
                    .setStartLat(startLat)
                    .setStartLng(startLng)
                    .setEndLat(endLat)
                    .setEndLng(endLng)
                    .build()
                val resp = client.stub.getRoute(req)
                // Unset proto fields arrive as an empty polyline or zero distance and duration,
                // not null.
                RouteResult(
                    polyline = resp.polyline,
                    distanceMeters = resp.distanceMeters,
                    durationSeconds = resp.durationSeconds
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("DriverGrpcClient", "getRoute failed: ${e.message}")
            null
        }
    }
}
