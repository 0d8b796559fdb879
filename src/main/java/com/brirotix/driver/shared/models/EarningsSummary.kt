/*
 * Holds earnings totals and ride counts as whole-cent Int values; every property has a default, so
 * kotlinx decoding fills any missing key with zero, or with USD for currency.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class EarningsSummary(
    val today_cents: Int = 0,
    val week_cents: Int = 0,
    val total_cents: Int = 0,
    val ride_count_today: Int = 0,
    val ride_count_week: Int = 0,
    val currency: String = "USD",
    val commission_cents: Int = 0,
    val subsidy_cents: Int = 0,
    val net_cents: Int = 0,
)
