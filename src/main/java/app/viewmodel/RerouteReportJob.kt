/*
 * Reports a reroute for a ride at the given coordinates, sending the new route's points, distance
 * and duration.
 */
package app.viewmodel

import android.util.Log
import app.navigation.NavRoute
import com.brirotix.driver.shared.models.RoutePoint

internal suspend fun rerouteReportJob(
    viewModel: DriveViewModel,
    token: String,
    rideId: String,
    latitude: Double,
    longitude: Double,
    route: NavRoute?,
) {
    try {
        // A null route sends null for the points, distance and duration.
        viewModel.apiClient.reroute(
            token,
            rideId,
            latitude,
            longitude,
            route?.points?.map { RoutePoint(it.lat, it.lng) },
            route?.distanceMeters,
            route?.durationSeconds,
        )
    } catch (e: Exception) {
        // Failures are logged as warnings and swallowed, so the caller keeps running.
        Log.w("DriveViewModel", "reroute report failed: ${e.message}")
    }
}
