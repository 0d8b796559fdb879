/*
 * Carries a driver's sign-up details as a serializable record whose snake_case property names
 * become the serialized keys; vehicle defaults to null, so callers may leave it out.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class DriverRegistrationRequest(
    val first_name: String,
    val last_name: String,
    val phone_number: String,
    val email: String,
    val password: String,
    val license_number: String,
    val license_state: String,
    val vehicle: VehicleRequest? = null,
)
