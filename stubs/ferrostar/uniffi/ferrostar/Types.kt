// Stand-in of the ferrostar core: the records, enums and errors of the navigation API (routes,
// steps, instructions, locations, trip state, configuration), as uniffi would generate them.
package uniffi.ferrostar

import java.time.Instant
import java.util.Date
import java.util.UUID

data class GeographicCoordinate(val lat: Double, val lng: Double)

data class BoundingBox(val sw: GeographicCoordinate, val ne: GeographicCoordinate)

/** The direction of travel in degrees from north, with its accuracy in degrees when known. */
data class CourseOverGround(val degrees: UShort, val accuracy: UShort?)

/** Meters per second, with its accuracy when known. */
data class Speed(val value: Double, val accuracy: Double?)

data class UserLocation(
    val coordinates: GeographicCoordinate,
    val horizontalAccuracy: Double,
    val courseOverGround: CourseOverGround?,
    val timestamp: Instant,
    val speed: Speed?,
)

enum class WaypointKind { BREAK, VIA }

data class Waypoint(val coordinate: GeographicCoordinate, val kind: WaypointKind)

/** What an OSRM response says about a waypoint: the snapped road name and the snap distance. */
data class OsrmWaypointProperties(val name: String?, val distance: Double?)

enum class DrivingSide { LEFT, RIGHT }

enum class ManeuverType {
    TURN, NEW_NAME, DEPART, ARRIVE, MERGE, ON_RAMP, OFF_RAMP, FORK, END_OF_ROAD, CONTINUE,
    ROUNDABOUT, ROTARY, ROUNDABOUT_TURN, NOTIFICATION, EXIT_ROUNDABOUT, EXIT_ROTARY,
}

enum class ManeuverModifier { U_TURN, SHARP_RIGHT, RIGHT, SLIGHT_RIGHT, STRAIGHT, SLIGHT_LEFT, LEFT, SHARP_LEFT }

data class VisualInstructionContent(
    val text: String,
    val maneuverType: ManeuverType?,
    val maneuverModifier: ManeuverModifier?,
    val roundaboutExitDegrees: UShort?,
)

/** A banner, shown once the maneuver at the end of its step is [triggerDistanceBeforeManeuver] away. */
data class VisualInstruction(
    val primaryContent: VisualInstructionContent,
    val secondaryContent: VisualInstructionContent?,
    val subContent: VisualInstructionContent?,
    val triggerDistanceBeforeManeuver: Double,
)

/** An announcement; [utteranceId] stays the same for the life of the route, so it is spoken once. */
data class SpokenInstruction(
    val text: String,
    val ssml: String?,
    val triggerDistanceBeforeManeuver: Double,
    val utteranceId: UUID,
)

enum class BlockedLane {
    LEFT, LEFT_CENTER, LEFT_TURN_LANE, CENTER, RIGHT_TURN_LANE, RIGHT_CENTER, RIGHT, HOV, SIDE, SHOULDER, MEDIAN,
}

enum class IncidentType {
    ACCIDENT, CONGESTION, CONSTRUCTION, DISABLED_VEHICLE, LANE_RESTRICTION, MASS_TRANSIT, MISCELLANEOUS,
    OTHER_NEWS, PLANNED_EVENT, ROAD_CLOSURE, ROAD_HAZARD, WEATHER,
}

/** A traffic incident on a step, spanning the given indexes of the step's geometry. */
data class Incident(
    val id: String,
    val incidentType: IncidentType,
    val description: String?,
    val lanesBlocked: List<BlockedLane>,
    val closed: Boolean?,
    val geometryIndexStart: ULong,
    val geometryIndexEnd: ULong?,
)

data class RouteStep(
    val geometry: List<GeographicCoordinate>,
    val distance: Double,
    val duration: Double,
    val roadName: String?,
    val exits: List<String>,
    val instruction: String,
    val visualInstructions: List<VisualInstruction>,
    val spokenInstructions: List<SpokenInstruction>,
    val annotations: List<String>?,
    val incidents: List<Incident>,
    val drivingSide: DrivingSide?,
    val roundaboutExitNumber: UByte?,
)

data class Route(
    val geometry: List<GeographicCoordinate>,
    val bbox: BoundingBox,
    val distance: Double,
    val waypoints: List<Waypoint>,
    val steps: List<RouteStep>,
)

/** Meters to the end of the current step and to the end of the route, and seconds to the end. */
data class TripProgress(
    val distanceToNextManeuver: Double,
    val distanceRemaining: Double,
    val durationRemaining: Double,
)

data class TripSummary(
    val distanceTraveled: Double,
    val snappedDistanceTraveled: Double,
    val startedAt: Date,
    val endedAt: Date?,
)

/** How the user is off the route. */
sealed class DeviationKind {
    /** Farther than the threshold from the route line, by [deviationFromRouteLine] meters. */
    data class OffRoute(val deviationFromRouteLine: Double) : DeviationKind()
}

sealed class RouteDeviation {
    object NoDeviation : RouteDeviation()
    data class Deviation(val kind: DeviationKind) : RouteDeviation()
}

sealed class TripState {
    data class Idle(val userLocation: UserLocation?) : TripState()

    data class Navigating(
        val currentStepGeometryIndex: ULong?,
        val userLocation: UserLocation,
        val snappedUserLocation: UserLocation,
        val remainingSteps: List<RouteStep>,
        val remainingWaypoints: List<Waypoint>,
        val progress: TripProgress,
        val summary: TripSummary,
        val deviation: RouteDeviation,
        val visualInstruction: VisualInstruction?,
        val spokenInstruction: SpokenInstruction?,
        val annotationJson: String?,
    ) : TripState()

    data class Complete(val userLocation: UserLocation, val summary: TripSummary) : TripState()
}

enum class CourseFiltering {
    /** The snapped location takes the bearing of the route segment it lies on. */
    SNAP_TO_ROUTE,

    /** The snapped location keeps the course the device reported. */
    RAW,
}

sealed class WaypointAdvanceMode {
    /** The next waypoint counts as reached within [v1] meters. */
    data class WaypointWithinRange(val v1: Double) : WaypointAdvanceMode()
}

sealed class RouteDeviationTracking {
    object None : RouteDeviationTracking()

    /** Off route when farther than [maxAcceptableDeviation] meters from the route line, judged only
     *  on fixes at least as accurate as [minimumHorizontalAccuracy] meters. */
    data class StaticThreshold(val minimumHorizontalAccuracy: UShort, val maxAcceptableDeviation: Double) : RouteDeviationTracking()

    data class Custom(val detector: RouteDeviationDetector) : RouteDeviationTracking()
}

/** Which position the distance to the next step is measured from. */
enum class DeviationCalculationPolicy {
    USER_LOCATION,

    /** The location snapped onto the current step. */
    SNAPPED_LOCATION,
}

/**
 * The data form of a step advance condition, including the state it carries from one location
 * update to the next (whether the end of the step was reached).
 */
sealed class SerializableStepAdvanceCondition {
    object Manual : SerializableStepAdvanceCondition()

    data class DistanceToEndOfStep(val distance: UShort, val minimumHorizontalAccuracy: UShort) : SerializableStepAdvanceCondition()

    data class DistanceFromStep(
        val distance: UShort,
        val minimumHorizontalAccuracy: UShort,
        val calculationPolicy: DeviationCalculationPolicy,
    ) : SerializableStepAdvanceCondition()

    data class DistanceEntryExit(
        val distanceToEndOfStep: UShort,
        val distanceAfterEndStep: UShort,
        val minimumHorizontalAccuracy: UShort,
        val hasReachedEndOfCurrentStep: Boolean,
    ) : SerializableStepAdvanceCondition()

    data class DistanceEntryAndSnappedExit(
        val distanceToEndOfStep: UShort,
        val distanceAfterEndStep: UShort,
        val minimumHorizontalAccuracy: UShort,
        val hasReachedEndOfCurrentStep: Boolean,
    ) : SerializableStepAdvanceCondition()

    data class OrAdvanceConditions(val conditions: List<SerializableStepAdvanceCondition>) : SerializableStepAdvanceCondition()

    data class AndAdvanceConditions(val conditions: List<SerializableStepAdvanceCondition>) : SerializableStepAdvanceCondition()
}

data class StepAdvanceResult(val shouldAdvance: Boolean, val nextIteration: StepAdvanceCondition)

data class NavigationControllerConfig(
    val waypointAdvance: WaypointAdvanceMode,
    val stepAdvanceCondition: StepAdvanceCondition,
    /** Used once only the last two steps remain, the last being the arrival. */
    val arrivalStepAdvanceCondition: StepAdvanceCondition,
    val routeDeviationTracking: RouteDeviationTracking,
    val snappedLocationCourseFiltering: CourseFiltering,
)

/** The state a session hands back on every update; pass it to the next update. */
data class NavState(val tripState: TripState, val stepAdvanceCondition: StepAdvanceCondition)

data class SerializableNavState(val tripState: TripState, val stepAdvanceCondition: SerializableStepAdvanceCondition)

data class NavigationSessionSnapshot(val savedAt: Date, val route: Route, val tripState: TripState?)

sealed class NavigationRecordingEventData {
    data class StateUpdate(val tripState: TripState, val stepAdvanceCondition: SerializableStepAdvanceCondition) : NavigationRecordingEventData()
    data class RouteUpdate(val route: Route) : NavigationRecordingEventData()
}

data class NavigationRecordingEvent(val timestamp: Long, val eventData: NavigationRecordingEventData)

enum class ValhallaRoadClass {
    MOTORWAY, TRUNK, PRIMARY, SECONDARY, TERTIARY, UNCLASSIFIED, RESIDENTIAL, SERVICE_OTHER,
}

enum class ValhallaWaypointPreferredSide { SAME, OPPOSITE, EITHER }

data class ValhallaLocationSearchFilter(
    val excludeTunnel: Boolean? = null,
    val excludeBridge: Boolean? = null,
    val excludeTolls: Boolean? = null,
    val excludeFerry: Boolean? = null,
    val excludeRamp: Boolean? = null,
    val excludeClosures: Boolean? = null,
    val minRoadClass: ValhallaRoadClass? = null,
    val maxRoadClass: ValhallaRoadClass? = null,
    val level: Float? = null,
)

sealed class RouteRequest {
    data class HttpPost(val url: String, val headers: Map<String, String>, val body: ByteArray) : RouteRequest()
    data class HttpGet(val url: String, val headers: Map<String, String>) : RouteRequest()
}

sealed class WellKnownRouteProvider {
    /** A Valhalla server; [optionsJson] is a JSON object merged into every request body. */
    data class Valhalla(val endpointUrl: String, val profile: String, val optionsJson: String? = null) : WellKnownRouteProvider()
}

sealed class ParsingException(message: String) : Exception(message) {
    class InvalidRouteObject(val error: String) : ParsingException(error)
    class InvalidGeometry(val error: String) : ParsingException(error)
    class MalformedAnnotations(val error: String) : ParsingException(error)
    class InvalidStatusCode(val code: String, val description: String?) : ParsingException("code=$code description=$description")
    class UnknownParsingException : ParsingException("")
}

sealed class RoutingRequestGenerationException(message: String) : Exception(message) {
    class NotEnoughWaypoints : RoutingRequestGenerationException("a route needs at least one waypoint")
    class JsonException : RoutingRequestGenerationException("the request options are not a JSON object")
    class UnknownRequestGenerationException : RoutingRequestGenerationException("")
}

sealed class RecordingException(message: String) : Exception(message) {
    class SerializationException(val error: String) : RecordingException(error)
    class RecordingNotEnabled : RecordingException("")
    class DeserializationException(val error: String) : RecordingException(error)
}

sealed class SimulationException(message: String) : Exception(message) {
    class PolylineException(val error: String) : SimulationException(error)
    class NotEnoughPoints : SimulationException("")
}
