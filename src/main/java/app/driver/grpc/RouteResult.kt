/*
 * Holds a route's polyline string with its distance in meters and duration in seconds.
 */
package app.driver.grpc

data class RouteResult(
    val polyline: String,
    val distanceMeters: Double,
    val durationSeconds: Double,
)
