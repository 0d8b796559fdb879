/*
 * Serializable trip offer with passenger, pickup, dropoff and fare data.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * Decoding requires id, passengerName, both addresses and all coordinates; other fields fall back
 * to defaults, such as rating 5.0.
 */
@Serializable
data class TripRequest(
    val id: String,
    val passengerName: String,
    val passengerRating: Double = 5.0,
    val pickupAddress: String,
    val pickupLat: Double,
    val pickupLng: Double,
    val dropoffAddress: String,
    val dropoffLat: Double,
    val dropoffLng: Double,
    val rideType: String = "standard",
    val price: Double = 0.0,
    val distance: Double = 0.0,
    val duration: Double = 0.0
)
