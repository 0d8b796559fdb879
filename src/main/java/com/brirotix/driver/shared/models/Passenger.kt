/*
 * Serializable passenger record; absent fields decode to defaults, such as a 5.0 rating.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class Passenger(
    val first_name: String = "",
    val last_name: String = "",
    val phone_number: String = "",
    val rating: Double = 5.0,
    val image_url: String? = null
)
