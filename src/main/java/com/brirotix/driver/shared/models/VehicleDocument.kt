/*
 * Holds one vehicle document record for kotlinx serialization.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so decoding accepts input with those keys absent.
 */
@Serializable
data class VehicleDocument(
    val id: String = "",
    val kind: String = "",
    val url: String = "",
    val name: String = "",
    val uploaded_at: String = "",
)
