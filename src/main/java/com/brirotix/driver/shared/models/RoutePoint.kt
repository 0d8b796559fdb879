/*
 * Serializable pair of latitude and longitude values, both stored as doubles.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class RoutePoint(val lat: Double, val lng: Double)
