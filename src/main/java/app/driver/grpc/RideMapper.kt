/*
 * Converts driver.v1 protobuf ride messages into the app's shared models. The extension functions
 * do the work, and RideMapper only forwards to them. Each nested pickup, dropoff or passenger
 * message is checked with its has-method and becomes null when absent. Offer addresses fall back
 * to an empty string instead. Both ride converters build their locations with toRideLocation, and
 * an empty driver route list becomes null rather than an empty list.
 */
package app.driver.grpc

import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.Passenger
import com.brirotix.driver.shared.models.RideLocation
import com.brirotix.driver.shared.models.RideOffer
import com.brirotix.driver.shared.models.RoutePoint
import driver.v1.DriverOuterClass

/** Convert proto RideOffer → app model. */
fun DriverOuterClass.RideOffer.toRideOffer() = RideOffer(
    ride_id        = this.rideId,
    pickup        = if (hasPickup()) pickup.toRideLocation() else null,
    dropoff       = if (hasDropoff()) dropoff.toRideLocation() else null,
    distance_km    = this.distanceKm,
    estimated_fare = this.estimatedFare,
    eta_pickup_min = this.durationMin,
    passenger_name = this.passengerName,
    pickup_address = if (hasPickup()) pickup.address else "",
    dropoff_address= if (hasDropoff()) dropoff.address else "",
    ride_type      = this.rideType,
    currency      = this.currency,
    trip_distance_km= this.tripDistanceKm,
    trip_duration_min=this.tripDurationMin,
    booked_by_name  = this.bookedByName,
    booking_notes  = this.bookingNotes,
)

/** Convert proto ActiveRide → app model. */
fun DriverOuterClass.ActiveRide.toActiveRide() = ActiveRide(
    ride_id = rideId,
    id = id,
    status = status,
    ride_type = rideType,
    pickup = if (hasPickup()) this.pickup.toRideLocation() else null,
    dropoff = if (hasDropoff()) this.dropoff.toRideLocation() else null,
    passenger = if (hasPassenger()) this.passenger.let {
        // The proto carries the rating as text, so "4.8" parses to 4.8 and an empty or unparsable
        // value gives 5.0.
        Passenger(it.firstName, it.lastName, it.phoneNumber,
            it.rating.toDoubleOrNull() ?: 5.0, it.imageUrl)
    } else null,
    driver_route = this.driverRouteList
        .map { RoutePoint(it.lat, it.lng) }
        .takeIf { it.isNotEmpty() },
    route_distance = this.routeDistance,
    route_duration = this.routeDuration,
    estimated_fare = this.estimatedFare,
    booked_by_name = this.bookedByName,
    booking_notes  = this.bookingNotes,
)

/**
 * Copies position and address as they are; callers check first that the location is present.
 */
fun DriverOuterClass.RideLocation.toRideLocation() =
    RideLocation(lat, lng, address)

/** The same conversions, for callers that name the mapper. */
object RideMapper {
    fun toRideOffer(offer: DriverOuterClass.RideOffer) = offer.toRideOffer()
    fun toActiveRide(ride: DriverOuterClass.ActiveRide) = ride.toActiveRide()
}
