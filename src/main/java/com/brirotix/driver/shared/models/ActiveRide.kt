/*
 * Holds a ride's details as a serializable value: pickup, dropoff, passenger, route, fare and
 * booking fields.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes; for example, an absent
 * payment_method becomes "cash" and an absent estimated_fare becomes 0.0.
 */
@Serializable
data class ActiveRide(
    val ride_id: String? = null,
    val id: String? = null,
    val status: String = "",
    val ride_type: String = "",
    val pickup: RideLocation? = null,
    val dropoff: RideLocation? = null,
    val passenger: Passenger? = null,
    val driver_route: List<RoutePoint>? = null,
    val route_distance: Double? = null,
    val route_duration: Double? = null,
    val active_ride: String? = null,
    val estimated_fare: Double = 0.0,
    val payment_method: String = "cash",
    val booked_by_name: String = "",
    val booking_notes: String = "",
)
