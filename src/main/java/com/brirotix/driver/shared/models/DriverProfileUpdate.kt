/*
 * Serializable profile-update payload; every field defaults to null, so a caller sets only the
 * ones it means to change.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, except rideAcceptanceRadiusKm, which is renamed to
 * the snake_case ride_acceptance_radius_km.
 */
@Serializable
data class DriverProfileUpdate(
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    val phone_number: String? = null,
    val license_number: String? = null,
    val license_state: String? = null,
    val image_url: String? = null,
    val vehicle: VehicleUpdate? = null,
    @SerialName("ride_acceptance_radius_km")
    val rideAcceptanceRadiusKm: Double? = null,
    val sham_cash_wallet: String? = null,
    val bimo_wallet: String? = null
)
