/*
 * Sends a rejection carrying the driver, ride and reason through the client's retry wrapper.
 */
package app.driver.grpc

import driver.v1.DriverOuterClass.RejectRideRequest

/**
 * Rejects ride.
 */
class RejectRideLoader(
    private val client: DriverGrpcClient,
    private val driverId: String,
    private val rideId: String,
    private val reason: String
) {
    suspend fun reject() {
        client.callWithRetry {
            val req = RejectRideRequest.newBuilder()
                .setDriverId(driverId)
                .setRideId(rideId)
                .setReason(reason)
                .build()
            // The response is dropped, so callers learn of failure only through a thrown
            // exception.
            client.stub.rejectRide(req)
        }
    }
}
