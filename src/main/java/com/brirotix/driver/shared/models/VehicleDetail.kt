package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * A driver's vehicle as the REST API sends it. Every field has a default, so payloads missing
 * keys still decode; an empty status counts as approved.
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
    val image_url: String? = null,
    val documents: List<VehicleDocument> = emptyList(),
) {
    /** The gRPC vehicle message names the id and plate differently; the rest match. */
    constructor(id: String, make: String, model: String, year: Int, color: String, plate: String) :
        this(vehicle_id = id, make = make, model = model, year = year, color = color, license_plate = plate)
}
