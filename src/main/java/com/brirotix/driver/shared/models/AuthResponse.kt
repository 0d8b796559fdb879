/*
 * Serializable pair of driver id and token; expires_at defaults to null when absent.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val driver_id: String,
    val token: String,
    val expires_at: String? = null,
)
