package com.brirotix.driver.shared.api

import kotlinx.serialization.Serializable

/** Request body for submitting a wallet top-up request. */
@Serializable
data class TopupRequestBody(
    val method: String = "",
    val amount_cents: Long = 0,
    val currency: String = "USD",
    val transfer_ref: String = "",
)
