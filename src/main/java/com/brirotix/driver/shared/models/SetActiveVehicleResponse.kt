/*
 * Serializable result of setting an active vehicle; every field has a default, so missing keys
 * still decode.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class SetActiveVehicleResponse(
    val success: Boolean = false,
    val active_vehicle_id: String = "",
    val vehicle: VehicleDetail? = null
)
