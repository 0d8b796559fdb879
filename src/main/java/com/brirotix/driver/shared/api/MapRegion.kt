/*
 * Describes one entry of MapConfig.regions, with its own style URLs and coverage box.
 */
package com.brirotix.driver.shared.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every style URL defaults to an empty string and the coverage box to the whole globe, so an empty
 * JSON object decodes.
 */
@Serializable
data class MapRegion(
    @SerialName("style_url") val style_url: String = "",
    @SerialName("style_url_night") val style_url_night: String = "",
    @SerialName("style_url_idle") val style_url_idle: String = "",
    @SerialName("style_url_nav") val style_url_nav: String = "",
    @SerialName("coverage_min_lat") val coverage_min_lat: Double = -90.0,
    @SerialName("coverage_max_lat") val coverage_max_lat: Double = 90.0,
    @SerialName("coverage_min_lng") val coverage_min_lng: Double = -180.0,
    @SerialName("coverage_max_lng") val coverage_max_lng: Double = 180.0,
)
