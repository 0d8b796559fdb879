/*
 * Serializable coordinates and optional address; missing fields decode to 0.0 or null.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class RideLocation(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val address: String? = null
)
