/*
 * Bundles one location report and hands it to the client's retry wrapper, which runs a
 * LocationUpdater.
 */
package app.driver.grpc

class LocationUpdateCaller(
    val service: DriverGrpcClient,
    val lat: Double,
    val lng: Double,
    val heading: Int,
    val speed: Float?,
    val remainingDistanceM: Double?,
    val remainingDurationS: Double?,
    val tripPhase: String?,
    val route: List<Pair<Double, Double>>?,
    val driverId: String,
) {
    suspend fun call() {
        val updater =
            LocationUpdater(
                lat,
                lng,
                heading,
                speed,
                remainingDistanceM,
                remainingDurationS,
                tripPhase,
                route,
                driverId,
                service,
            )
        // Each retry attempt calls the same updater, so every attempt sends the same values.
        service.callWithRetry(updater::run)
    }
}
