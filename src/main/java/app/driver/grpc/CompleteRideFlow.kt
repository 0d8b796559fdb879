package app.driver.grpc

import com.brirotix.driver.shared.models.ActiveRide

/**
 * Completes a ride (CompleteRide) for CompleteRideAction. Its third argument, which it calls
 * token, can only be the driver's id: the gRPC service knows the driver by driver_id, not a token.
 */
class CompleteRideFlow(
    private val client: DriverGrpcClient,
    private val rideId: String,
    private val driverId: String,
) {
    suspend fun run(): ActiveRide? = client.completeRide(driverId, rideId)
}
