package com.brirotix.driver.shared.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Reroute request: the driver's position plus an optional new route with
// its distance and duration.
@Serializable
data class RerouteRequest(
    @SerialName("lat") val latitude: Double,
    @SerialName("lng") val longitude: Double,
    val route: List<List<Double>>? = null,
    @SerialName("distance") val distance: Double? = null,
    @SerialName("duration") val duration: Double? = null
) {
    // Prints the wire names of the fields.
    override fun toString(): String =
        "RerouteRequest(lat=$latitude, lng=$longitude, route=$route, distance=$distance, duration=$duration)"
}
