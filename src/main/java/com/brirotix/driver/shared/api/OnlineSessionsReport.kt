package com.brirotix.driver.shared.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Driver online-time report: whether the driver is online now, since when,
// and the online seconds for today and for the selected range.
@Serializable
data class OnlineSessionsReport(
    val online: Boolean = false,
    @SerialName("online_since") val onlineSince: Long = 0,
    @SerialName("today_s") val todaySeconds: Long = 0,
    @SerialName("range_s") val rangeSeconds: Long = 0
) {
    // Prints the wire names of the fields.
    override fun toString(): String =
        "OnlineSessionsReport(online=$online, online_since=$onlineSince, today_s=$todaySeconds, range_s=$rangeSeconds)"
}
