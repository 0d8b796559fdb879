package app.driver.grpc

import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.Passenger
import com.brirotix.driver.shared.models.RideLocation
import com.brirotix.driver.shared.models.RideOffer
import com.brirotix.driver.shared.models.RoutePoint
import driver.v1.DriverOuterClass

/** Convert proto RideOffer → app model. */
fun DriverOuterClass.RideOffer.toRideOffer() = RideOffer(
    rideId        = this.rideId,
    pickup        = if (hasPickup()) pickup.toRideLocation() else null,
    dropoff       = if (hasDropoff()) dropoff.toRideLocation() else null,
    distanceKm    = this.distanceKm,
    estimatedFare = this.estimatedFare,
    durationMin   = this.durationMin,
    passengerName = this.passengerName,
    pickupAddress = if (hasPickup()) pickup.address else "",
    dropoffAddress= if (hasDropoff()) dropoff.address else "",
    rideType      = this.rideType,
    currency      = this.currency,
    tripDistanceKm= this.tripDistanceKm,
    tripDurationMin=this.tripDurationMin,
    bookedByName  = this.bookedByName,
    bookingNotes  = this.bookingNotes,
)

/** Convert proto ActiveRide → app model. */
fun DriverOuterClass.ActiveRide.toActiveRide() = ActiveRide(
    rideId = rideId,
    rideDocId = id,
    status = status,
    rideType = rideType,
    pickup = if (hasPickup()) this.pickup.toRideLocation() else null,
    dropoff = if (hasDropoff()) this.dropoff.toRideLocation() else null,
    passenger = if (hasPassenger()) this.passenger.let {
        // rating arrives as a string; an empty or unparseable value becomes 5.0.
        Passenger(it.firstName, it.lastName, it.phoneNumber,
            it.rating.toDoubleOrNull() ?: 5.0, it.imageUrl)
    } else null,
    driverRoute = this.driverRouteList
        .map { RoutePoint(it.lat, it.lng) }
        .takeIf { it.isNotEmpty() },
    routeDistance = this.routeDistance,
    routeDuration = this.routeDuration,
    estimatedFare  = this.estimatedFare,
    bookedByName   = this.bookedByName,
    bookingNotes   = this.bookingNotes,
)

/**
 * Does not check field presence; callers check hasPickup/hasDropoff before converting.
 */
fun DriverOuterClass.RideLocation.toRideLocation() =
    RideLocation(lat, lng, address)
