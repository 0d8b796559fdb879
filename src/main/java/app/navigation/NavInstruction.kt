/*
 * One guidance step: its text, distance and maneuver type and modifier.
 */
package app.navigation

data class NavInstruction(
    val text: String,
    val distanceMeters: Double,
    val maneuverType: String,
    val maneuverModifier: String
)
