/*
 * Decoded support-send reply; a missing id, status or timestamp falls back to zero or empty.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class SupportSendResult(
    val id: Long = 0,
    val status: String = "",
    val created_at: String = "",
)
