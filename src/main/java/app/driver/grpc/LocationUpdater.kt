/*
 * Builds an UpdateDriverLocationRequest from a position, optional trip details and an optional
 * route, and sends it through the client's stub.
 */
package app.driver.grpc

import driver.v1.DriverOuterClass.Location
import driver.v1.DriverOuterClass.RoutePoint
import driver.v1.DriverOuterClass.UpdateDriverLocationRequest

class LocationUpdater(
    val lat: Double,
    val lng: Double,
    val heading: Int,
    val speed: Float?,
    val remainingDistanceM: Double?,
    val remainingDurationS: Double?,
    val tripPhase: String?,
    val route: List<Pair<Double, Double>>?,
    val driverId: String,
    val service: DriverGrpcClient,
) {
    suspend fun run() {
        val location =
            Location.newBuilder()
                .setLat(lat)
                .setLng(lng)
                .setHeading(heading)
        // A null optional value leaves its proto field unset rather than writing a default.
        speed?.let { location.setSpeed(it) }
        remainingDistanceM?.let { location.setRemainingDistanceM(it) }
        remainingDurationS?.let { location.setRemainingDurationS(it) }
        tripPhase?.let { location.setTripPhase(it) }
        // Route points are added in list order, each pair read as lat then lng.
        route?.let { points ->
            location.addAllRoute(points.map { (pointLat, pointLng) ->
                RoutePoint.newBuilder().setLat(pointLat).setLng(pointLng).build()
            })
        }

        val req =
            UpdateDriverLocationRequest.newBuilder()
                .setDriverId(driverId)
                .setLocation(location.build())
                .build()
        // The stub must be initialised before run is called, or this throws.
        service.stub!!.updateDriverLocation(req)
    }
}
