package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * The vehicle part of a profile update: which vehicle, and what changes on it. Null fields are
 * left out of the JSON, so they stay as they are on the server.
 */
@Serializable
data class VehicleUpdate(
    val vehicle_id: String,
    val image_url: String? = null,
)
