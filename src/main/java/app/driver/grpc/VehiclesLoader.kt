/*
 * Fetches the driver's vehicles through the client's retry wrapper and converts each proto entry
 * into VehicleDetail, copying fields as they are except the year.
 */
package app.driver.grpc

import com.brirotix.driver.shared.models.VehicleDetail
import driver.v1.DriverOuterClass.GetVehiclesRequest

/**
 * Loads vehicles and parses response.
 */
class VehiclesLoader(
    private val client: DriverGrpcClient,
    private val driverId: String
) {
    suspend fun load(): List<VehicleDetail> {
        return client.callWithRetry {
            val req = GetVehiclesRequest.newBuilder()
                .setDriverId(driverId)
                .build()
            val resp = client.stub.getVehicles(req)
            resp.vehiclesList.map {
                // The year arrives as a string. A non-numeric value such as "20x4" becomes 0
                // instead of failing the whole list.
                VehicleDetail(
                    id = it.id,
                    make = it.make,
                    model = it.model,
                    year = it.year.toIntOrNull() ?: 0,
                    color = it.color,
                    plate = it.plate
                )
            }
        }
    }
}
