package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

/**
 * Body of POST /v1/drivers/login.
 */
@Serializable
data class LoginRequest(
    val email: String,
    val password: String,
)
