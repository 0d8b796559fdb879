/*
 * Starts a ride through the client's retry wrapper and returns the updated ride mapped to
 * ActiveRide, turning unusable replies into ApiException.
 */
package app.driver.grpc

import com.brirotix.driver.shared.models.ActiveRide
import driver.v1.DriverOuterClass.RideActionRequest

/**
 * Starts ride and returns updated ActiveRide.
 */
class StartRideLoader(
    private val client: DriverGrpcClient,
    private val driverId: String,
    private val rideId: String
) {
    suspend fun start(): ActiveRide {
        return client.callWithRetry {
            val req = RideActionRequest.newBuilder()
                .setDriverId(driverId)
                .setRideId(rideId)
                .build()
            val resp = client.stub.startRide(req)
            // A refused start throws 400 with the server's message. A successful reply that lacks
            // a ride throws 500, so the result is never null.
            if (!resp.success) {
                throw ApiException(400, resp.errorMessage)
            }
            if (!resp.hasRide()) {
                throw ApiException(500, "no ride in response")
            }
            RideMapper.toActiveRide(resp.ride)
        }
    }
}
