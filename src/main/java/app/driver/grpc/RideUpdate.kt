/*
 * Pairs a ride id and status with an optional ride, as a DriverEvent.
 */
package app.driver.grpc

import com.brirotix.driver.shared.models.ActiveRide

data class RideUpdate(
    val ride: ActiveRide?,
    val rideId: String,
    val status: String,
) : DriverEvent()
