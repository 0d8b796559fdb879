package app.navigation

/**
 * Route geometry, with total distance in meters and duration in seconds.
 */
data class NavRoute(
    val points: List<NavLatLng>,
    val distanceMeters: Double,
    val durationSeconds: Long
) {
    /** The names the ride card reads. */
    val duration: Long get() = durationSeconds
    val distance: Double get() = distanceMeters
}
