/*
 * Requests one driver's available offers through the client's retry wrapper and maps each proto
 * offer to RideOffer, keeping the server's order.
 */
package app.driver.grpc

import com.brirotix.driver.shared.models.RideOffer
import driver.v1.DriverOuterClass.GetOffersRequest

/**
 * Loads available offers and parses response.
 */
class OffersLoader(
    private val client: DriverGrpcClient,
    private val driverId: String
) {
    suspend fun load(): List<RideOffer> {
        return client.callWithRetry {
            val req = GetOffersRequest.newBuilder()
                .setDriverId(driverId)
                .build()
            val resp = client.stub.getOffers(req)
            // A response with no offers yields an empty list, never null.
            resp.offersList.map { RideMapper.toRideOffer(it) }
        }
    }
}
