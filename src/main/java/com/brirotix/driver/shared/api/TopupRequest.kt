package com.brirotix.driver.shared.api

import kotlinx.serialization.Serializable

/** A driver's wallet top-up request as returned by the API. */
@Serializable
data class TopupRequest(
    val id: Long = 0L,
    val driver_id: String = "",
    val method: String = "",
    val amount_cents: Long = 0,
    val currency: String = "USD",
    val transfer_ref: String = "",
    val status: String = "pending",
    val review_note: String = "",
    val created_at: String = "",
    val reviewed_at: String = "",
)
