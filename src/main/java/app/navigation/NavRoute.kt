package app.navigation

/**
 * Route geometry, with total distance in meters and duration in seconds.
 */
data class NavRoute(
    val points: List<NavLatLng>,
    val distanceMeters: Double,
    val durationSeconds: Long
)
