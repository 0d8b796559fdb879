/*
 * A snapshot of progress along a route. It holds the remaining distance and time, up to three
 * upcoming instructions plus a sub-instruction, and the road and maneuver labels. It also holds
 * the speed limit, the lanes and the list of remaining steps. The getters below only rename fields
 * for readers that use other names.
 */
package app.navigation

import java.util.ArrayList

data class NavProgress(
    val distanceRemainingMeters: Double,
    val durationRemainingSeconds: Long,
    val currentInstruction: NavInstruction?,
    val nextInstruction: NavInstruction?,
    val subsequentInstruction: NavInstruction?,
    val distanceToNextInstructionMeters: Double,
    val speedLimitKmph: Int?,
    val roadName: String?,
    val roadRef: String?,
    val maneuverRoadName: String?,
    val maneuverRoadRef: String?,
    val maneuverExit: String?,
    val maneuverDestination: String?,
    val subInstruction: NavInstruction?,
    val lanes: List<NavLane>,
    val remainingStepsList: ArrayList<NavRouteStepItem>
) {
    /** The names the ride card and the speed sign read. */
    val remainingDuration: Long get() = durationRemainingSeconds
    val remainingDistance: Double get() = distanceRemainingMeters
    val speedLimit: Int? get() = speedLimitKmph
}
