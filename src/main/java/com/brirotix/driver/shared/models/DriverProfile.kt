/*
 * Holds one driver's account, license, vehicle, wallet and document data as a kotlinx-serializable
 * value, with snake_case property names used directly as the serialized keys.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that lacks any key; only the radius
 * field is mapped to its snake_case key through SerialName.
 */
@Serializable
data class DriverProfile(
    val driver_id: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val email: String = "",
    val phone_number: String = "",
    val rating: String = "5.0",
    val status: String = "",
    val image_url: String? = null,
    val license_number: String = "",
    val license_state: String = "",
    val active_vehicle_id: String = "",
    val vehicle: VehicleDetail? = null,
    val vehicles: List<VehicleDetail> = emptyList(),
    @SerialName("ride_acceptance_radius_km")
    val rideAcceptanceRadiusKm: Double = 0.0,
    val sham_cash_wallet: String = "",
    val bimo_wallet: String = "",
    val documents: List<DriverDocument> = emptyList(),
    val face_match_score: Double? = null,
    val face_match_checked_at: String? = null,
)
