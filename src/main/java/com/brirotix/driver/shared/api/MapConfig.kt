/*
 * Holds map settings decoded with kotlinx.serialization from snake_case JSON keys: style URLs,
 * fallback style URLs, a latitude and longitude coverage box, a list of MapRegion entries and a
 * list of top-up method strings.
 */
package com.brirotix.driver.shared.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes; the coverage box defaults
 * to the whole globe (-90 to 90, -180 to 180), and style_url_nav is the only style field
 * defaulting to an empty string.
 */
@Serializable
data class MapConfig(
    @SerialName("provider") val provider: String = "mapbox",
    @SerialName("style_url") val style_url: String = "mapbox://styles/mapbox/navigation-day-v1",
    @SerialName("style_url_night") val style_url_night: String = "mapbox://styles/mapbox/navigation-night-v1",
    @SerialName("style_url_idle") val style_url_idle: String = "mapbox://styles/mapbox/streets-v12",
    @SerialName("style_url_nav") val style_url_nav: String = "",
    @SerialName("fallback_style_url") val fallback_style_url: String = "mapbox://styles/mapbox/navigation-day-v1",
    @SerialName("fallback_style_url_night") val fallback_style_url_night: String = "mapbox://styles/mapbox/navigation-night-v1",
    @SerialName("fallback_style_url_idle") val fallback_style_url_idle: String = "mapbox://styles/mapbox/streets-v12",
    @SerialName("coverage_min_lat") val coverage_min_lat: Double = -90.0,
    @SerialName("coverage_max_lat") val coverage_max_lat: Double = 90.0,
    @SerialName("coverage_min_lng") val coverage_min_lng: Double = -180.0,
    @SerialName("coverage_max_lng") val coverage_max_lng: Double = 180.0,
    @SerialName("regions") val regions: List<MapRegion> = emptyList(),
    @SerialName("topup_methods") val topup_methods: List<String> = emptyList(),
)
