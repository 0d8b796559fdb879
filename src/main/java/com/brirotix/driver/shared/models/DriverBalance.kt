/*
 * Serializable driver balance in cents plus floor, currency, flags and commission; all fields have
 * defaults, so absent keys still decode.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class DriverBalance(
    val driver_id: String = "",
    val balance_cents: Int = 0,
    val floor_cents: Int = 0,
    val currency: String = "USD",
    val can_go_online: Boolean = true,
    val low_balance: Boolean = false,
    val commission_pct: Double = 0.0,
)
