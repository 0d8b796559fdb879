/*
 * Sends one driver status update through the client's stub.
 */
package app.driver.grpc

import driver.v1.DriverOuterClass.UpdateDriverStatusRequest

class StatusUpdater(
    val available: Boolean,
    val driverId: String,
    val service: DriverGrpcClient,
) {
    suspend fun run() {
        // True becomes "available" and false becomes "offline"; no other status value is sent.
        val status = if (available) "available" else "offline"
        val req =
            UpdateDriverStatusRequest.newBuilder()
                .setDriverId(driverId)
                .setStatus(status)
                .build()
        service.stub!!.updateDriverStatus(req)
    }
}
