package com.brirotix.driver.shared.geo

/** A place the change-destination search found: its short name (may be blank), full address and point. */
data class GeocodingResult(
    val name: String,
    val formattedAddress: String,
    val lat: Double,
    val lng: Double,
) {
    /** The line a suggestion shows: the name, or the address when the name is blank. */
    val label: String get() = name.ifBlank { formattedAddress }
}
