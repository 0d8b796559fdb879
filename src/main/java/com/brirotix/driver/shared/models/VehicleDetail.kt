package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * A driver's vehicle as the backend describes it. Property names double as the serialized keys,
 * hence snake_case; defaults let partial payloads decode. An empty status counts as approved.
 */
@Serializable
data class VehicleDetail(
    val vehicle_id: String = "",
    val make: String = "",
    val model: String = "",
    val year: Int = 0,
    val color: String = "",
    val license_plate: String = "",
    val status: String = "",
    val review_note: String = "",
    val documents: List<VehicleDocument> = emptyList(),
)
