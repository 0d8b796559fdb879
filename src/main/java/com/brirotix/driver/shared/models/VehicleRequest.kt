package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * Request body describing a vehicle.
 */
@Serializable
data class VehicleRequest(
    val make: String,
    val model: String,
    val year: Int,
    val color: String,
    val license_plate: String? = null,
)
