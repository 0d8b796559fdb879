/*
 * Fetches the driver's current ride through the client's retry wrapper and maps it to ActiveRide,
 * returning null when none exists.
 */
package app.driver.grpc

import com.brirotix.driver.shared.models.ActiveRide
import driver.v1.DriverOuterClass.GetActiveRideRequest

/**
 * Loads active ride and parses response.
 */
class ActiveRideLoader(
    private val client: DriverGrpcClient,
    private val driverId: String
) {
    suspend fun run(): ActiveRide? {
        return client.callWithRetry {
            val req = GetActiveRideRequest.newBuilder()
                .setDriverId(driverId)
                .build()
            val resp = client.stub.getActiveRide(req)
            // The hasRide check is needed because an unset protobuf message field reads as a
            // default instance, not null.
            if (resp.hasRide()) {
                val ride = resp.ride
                RideMapper.toActiveRide(ride)
            } else null
        }
    }
}
