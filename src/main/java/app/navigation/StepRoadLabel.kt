/*
 * Holds one route step's road names, banner text and maneuver, plus its distance, duration,
 * traffic factor and lanes.
 */
package app.navigation

data class StepRoadLabel(
    val name: String?,
    val ref: String?,
    val exits: String?,
    val destinations: String?,
    val bannerPrimaryText: String?,
    val bannerSecondaryText: String?,
    val bannerRef: String?,
    val bannerExit: String?,
    val bannerManeuverType: String?,
    val bannerManeuverModifier: String?,
    val distanceMeters: Double,
    val durationSeconds: Long,
    val trafficFactor: Double,
    val lanes: List<NavLane>,
)
