/*
 * Describes one ride offer as a kotlinx-serialization model whose fields all have defaults, so
 * decoding input that leaves out keys still builds an object.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * Keys that are left out take the defaults below, such as eta_pickup_min 10 and payment_method
 * "cash"; pickup and dropoff may stay null.
 */
@Serializable
data class RideOffer(
    val ride_id: String = "",
    val pickup: RideLocation? = null,
    val dropoff: RideLocation? = null,
    val distance_km: Double = 0.0,
    val estimated_fare: Double = 0.0,
    val eta_pickup_min: Int = 10,
    val passenger_name: String = "Passenger",
    val pickup_address: String = "",
    val dropoff_address: String = "",
    val ride_type: String = "",
    val currency: String = "",
    val trip_distance_km: Double = 0.0,
    val trip_duration_min: Int = 0,
    val payment_method: String = "cash",
    final val booked_by_name: String = "",
    final val booking_notes: String = "",
)
