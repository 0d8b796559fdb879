/*
 * One remaining route step, with its instruction, distance, duration and maneuver, and optional
 * road, exit and secondary labels.
 */
package app.navigation

data class NavRouteStepItem(
    val instructionText: String,
    val distanceMeters: Double,
    val durationSeconds: Long,
    val maneuverType: String,
    val maneuverModifier: String,
    val roadRef: String?,
    val exitNumber: String?,
    val secondaryText: String?
)
