/*
 * Serializable support message record; every field has a default, so payloads with missing keys
 * still decode, and only read_at may be null.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class SupportMessage(
    val id: Long = 0,
    val direction: String = "outbound",
    val kind: String = "chat",
    val body: String = "",
    val code: String = "",
    val ride_id: String = "",
    val read_at: String? = null,
    val created_at: String = "",
)
