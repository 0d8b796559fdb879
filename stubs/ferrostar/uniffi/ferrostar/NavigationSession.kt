// Stand-in of the ferrostar core: the navigation controller. From a route and each location it
// computes the trip state for real: the location snapped onto the current step, the distance
// to the next maneuver, remaining distance and duration, step advance by the configured
// conditions, deviation from the route, and the banner and announcement due at that distance.
package uniffi.ferrostar

import java.util.Date
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Navigates one route; every update takes the previous [NavState] and returns the next. */
class Navigator : UniffiObject {
    constructor(withHandle: UniffiWithHandle, handle: Long) : super(withHandle, handle)

    constructor(route: Route, config: NavigationControllerConfig) :
        super(UniffiWithHandle, UniffiLib.insert(NavigationCore(route, config)))

    private val navigation: NavigationCore get() = core()

    fun route(): Route = navigation.route
    fun getInitialState(location: UserLocation): NavState = navigation.getInitialState(location)
    fun advanceToNextStep(state: NavState): NavState = navigation.advanceToNextStep(state)
    fun updateUserLocation(location: UserLocation, state: NavState): NavState = navigation.updateUserLocation(location, state)
}

/** A [Navigator] that also tells its observers about the route and every state it produces. */
class NavigationSession : UniffiObject {
    constructor(withHandle: UniffiWithHandle, handle: Long) : super(withHandle, handle)

    constructor(route: Route, config: NavigationControllerConfig, observers: List<NavigationObserver>) :
        super(UniffiWithHandle, UniffiLib.insert(SessionCore(NavigationCore(route, config), observers))) {
        observers.forEach { it.onRouteAvailable(route) }
    }

    private val session: SessionCore get() = core()

    fun route(): Route = session.navigation.route

    fun getInitialState(location: UserLocation): NavState =
        session.navigation.getInitialState(location).also { state -> session.observers.forEach { it.onGetInitialState(state) } }

    fun advanceToNextStep(state: NavState): NavState =
        session.navigation.advanceToNextStep(state).also { next -> session.observers.forEach { it.onAdvanceToNextStep(next) } }

    fun updateUserLocation(location: UserLocation, state: NavState): NavState =
        session.navigation.updateUserLocation(location, state)
            .also { next -> session.observers.forEach { it.onUserLocationUpdate(location, next) } }
}

fun createNavigationSession(
    route: Route,
    config: NavigationControllerConfig,
    observers: List<NavigationObserver>,
): NavigationSession = NavigationSession(route, config, observers)

/** Records a session for replay. The app records nothing, so only the handle form is kept. */
class NavigationRecorder(withHandle: UniffiWithHandle, handle: Long) : UniffiObject(withHandle, handle)

/** Replays a recorded session. The app replays nothing, so only the handle form is kept. */
class NavigationReplay(withHandle: UniffiWithHandle, handle: Long) : UniffiObject(withHandle, handle)

/** Saves a session into a [NavigationCache]. The app caches none, so only the handle form is kept. */
class NavigationSessionCache(withHandle: UniffiWithHandle, handle: Long) : UniffiObject(withHandle, handle)

/**
 * When to move on to the next step. It carries its own state between updates (see
 * [SerializableStepAdvanceCondition]), so each [StepAdvanceResult] hands back the condition
 * to use on the next update.
 */
open class StepAdvanceCondition : UniffiObject {
    constructor(withHandle: UniffiWithHandle, handle: Long) : super(withHandle, handle)

    internal constructor(condition: SerializableStepAdvanceCondition) : super(UniffiWithHandle, UniffiLib.insert(condition))

    fun toSerializable(): SerializableStepAdvanceCondition = core()

    fun shouldAdvanceStep(userLocation: UserLocation, currentStep: RouteStep, nextStep: RouteStep?): StepAdvanceResult {
        val current = toSerializable()
        val (advance, next) = StepAdvanceRules.evaluate(current, userLocation, currentStep, nextStep)
        return StepAdvanceResult(advance, if (next == current) this else StepAdvanceCondition(next))
    }

    /** The same condition with its state cleared, for a new step. */
    fun newInstance(): StepAdvanceCondition = StepAdvanceCondition(StepAdvanceRules.reset(toSerializable()))
}

/** Advances when any of its conditions does. */
class OrAdvanceConditions : StepAdvanceCondition {
    constructor(withHandle: UniffiWithHandle, handle: Long) : super(withHandle, handle)

    constructor(conditions: List<StepAdvanceCondition>) :
        super(SerializableStepAdvanceCondition.OrAdvanceConditions(conditions.map { it.toSerializable() }))
}

/** Never advances by itself; the caller advances with advanceToNextStep. */
fun stepAdvanceManual(): StepAdvanceCondition = StepAdvanceCondition(SerializableStepAdvanceCondition.Manual)

/** Advances within [distance] meters of the end of the step. */
fun stepAdvanceDistanceToEndOfStep(distance: UShort, minimumHorizontalAccuracy: UShort): StepAdvanceCondition =
    StepAdvanceCondition(SerializableStepAdvanceCondition.DistanceToEndOfStep(distance, minimumHorizontalAccuracy))

/** Advances within [distance] meters of the next step's line. */
fun stepAdvanceDistanceFromStep(
    distance: UShort,
    minimumHorizontalAccuracy: UShort,
    calculationPolicy: DeviationCalculationPolicy,
): StepAdvanceCondition =
    StepAdvanceCondition(SerializableStepAdvanceCondition.DistanceFromStep(distance, minimumHorizontalAccuracy, calculationPolicy))

/**
 * Notes the end of the step once within [distanceToEndOfStep] meters of it, and advances once
 * past the end and [distanceAfterEndOfStep] meters away from it.
 */
fun stepAdvanceDistanceEntryAndExit(
    distanceToEndOfStep: UShort,
    distanceAfterEndOfStep: UShort,
    minimumHorizontalAccuracy: UShort,
): StepAdvanceCondition = StepAdvanceCondition(
    SerializableStepAdvanceCondition.DistanceEntryExit(distanceToEndOfStep, distanceAfterEndOfStep, minimumHorizontalAccuracy, false),
)

/** As [stepAdvanceDistanceEntryAndExit], the exit measured along the next step's line. */
fun stepAdvanceDistanceEntryAndSnappedExit(
    distanceToEndOfStep: UShort,
    distanceAfterEndOfStep: UShort,
    minimumHorizontalAccuracy: UShort,
): StepAdvanceCondition = StepAdvanceCondition(
    SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit(distanceToEndOfStep, distanceAfterEndOfStep, minimumHorizontalAccuracy, false),
)

fun stepAdvanceOr(conditions: List<StepAdvanceCondition>): StepAdvanceCondition = OrAdvanceConditions(conditions)

/** Advances when all of its conditions do. */
fun stepAdvanceAnd(conditions: List<StepAdvanceCondition>): StepAdvanceCondition =
    StepAdvanceCondition(SerializableStepAdvanceCondition.AndAdvanceConditions(conditions.map { it.toSerializable() }))

internal class SessionCore(val navigation: NavigationCore, val observers: List<NavigationObserver>)

internal class NavigationCore(val route: Route, private val config: NavigationControllerConfig) {
    fun getInitialState(location: UserLocation): NavState {
        val now = Date()
        if (route.steps.isEmpty()) {
            return NavState(TripState.Complete(location, TripSummary(0.0, 0.0, now, now)), config.arrivalStepAdvanceCondition)
        }
        // The first waypoint is where the route starts, so it is already behind the user.
        val state = navigating(location, route.steps, route.waypoints.drop(1), TripSummary(0.0, 0.0, now, null), null)
        return NavState(state, conditionFor(route.steps).newInstance())
    }

    fun updateUserLocation(location: UserLocation, state: NavState): NavState {
        val trip = state.tripState as? TripState.Navigating ?: return state
        val summary = trip.summary.copy(
            distanceTraveled = trip.summary.distanceTraveled + GeoMath.distance(trip.userLocation.coordinates, location.coordinates),
        )
        var waypoints = trip.remainingWaypoints
        val advanceMode = config.waypointAdvance
        if (advanceMode is WaypointAdvanceMode.WaypointWithinRange && waypoints.isNotEmpty() &&
            GeoMath.distance(location.coordinates, waypoints.first().coordinate) <= advanceMode.v1
        ) {
            waypoints = waypoints.drop(1)
        }
        val steps = trip.remainingSteps
        val result = state.stepAdvanceCondition.shouldAdvanceStep(location, steps.first(), steps.getOrNull(1))
        if (result.shouldAdvance) return advance(location, steps, waypoints, summary, trip.snappedUserLocation, result.nextIteration)
        return NavState(navigating(location, steps, waypoints, summary, trip.snappedUserLocation), result.nextIteration)
    }

    fun advanceToNextStep(state: NavState): NavState {
        val trip = state.tripState as? TripState.Navigating ?: return state
        return advance(trip.userLocation, trip.remainingSteps, trip.remainingWaypoints, trip.summary, trip.snappedUserLocation, state.stepAdvanceCondition)
    }

    private fun advance(
        location: UserLocation,
        steps: List<RouteStep>,
        waypoints: List<Waypoint>,
        summary: TripSummary,
        previousSnapped: UserLocation,
        condition: StepAdvanceCondition,
    ): NavState {
        val remaining = steps.drop(1)
        if (remaining.isEmpty()) return NavState(TripState.Complete(location, summary.copy(endedAt = Date())), condition)
        return NavState(navigating(location, remaining, waypoints, summary, previousSnapped), conditionFor(remaining).newInstance())
    }

    /** The arrival condition governs the last step before the arrival and the arrival itself. */
    private fun conditionFor(steps: List<RouteStep>) =
        if (steps.size <= 2) config.arrivalStepAdvanceCondition else config.stepAdvanceCondition

    private fun navigating(
        location: UserLocation,
        steps: List<RouteStep>,
        waypoints: List<Waypoint>,
        summary: TripSummary,
        previousSnapped: UserLocation?,
    ): TripState.Navigating {
        val step = steps.first()
        val snap = GeoMath.snap(location.coordinates, step.geometry)
        val stepLength = GeoMath.length(step.geometry)
        val toManeuver = if (snap != null) stepLength - snap.along else step.distance
        val deviation = deviation(location, steps)
        // Off the route, the route line says nothing about where the user is.
        val snapped = if (snap == null || deviation is RouteDeviation.Deviation) location else location.copy(
            coordinates = snap.point,
            courseOverGround = when (config.snappedLocationCourseFiltering) {
                CourseFiltering.SNAP_TO_ROUTE -> step.geometry.getOrNull(snap.segmentIndex + 1)?.let { end ->
                    val bearing = GeoMath.bearing(step.geometry[snap.segmentIndex], end)
                    CourseOverGround(bearing.toInt().toUShort(), location.courseOverGround?.accuracy)
                } ?: location.courseOverGround
                CourseFiltering.RAW -> location.courseOverGround
            },
        )
        val later = steps.drop(1)
        val fractionLeft = if (snap != null && stepLength > 0) toManeuver / stepLength else 1.0
        return TripState.Navigating(
            currentStepGeometryIndex = snap?.segmentIndex?.toULong(),
            userLocation = location,
            snappedUserLocation = snapped,
            remainingSteps = steps,
            remainingWaypoints = waypoints,
            progress = TripProgress(
                distanceToNextManeuver = toManeuver,
                distanceRemaining = toManeuver + later.sumOf { it.distance },
                durationRemaining = step.duration * fractionLeft + later.sumOf { it.duration },
            ),
            summary = previousSnapped?.let {
                summary.copy(snappedDistanceTraveled = summary.snappedDistanceTraveled + GeoMath.distance(it.coordinates, snapped.coordinates))
            } ?: summary,
            deviation = deviation,
            // The instruction due is the one with the nearest trigger not yet passed; the step's
            // first banner stands until one is due.
            visualInstruction = step.visualInstructions.filter { toManeuver <= it.triggerDistanceBeforeManeuver }
                .minByOrNull { it.triggerDistanceBeforeManeuver } ?: step.visualInstructions.firstOrNull(),
            spokenInstruction = step.spokenInstructions.filter { toManeuver <= it.triggerDistanceBeforeManeuver }
                .minByOrNull { it.triggerDistanceBeforeManeuver },
            annotationJson = null,
        )
    }

    /** Off the route when farther than the threshold from both the current and the next step. */
    private fun deviation(location: UserLocation, steps: List<RouteStep>): RouteDeviation =
        when (val tracking = config.routeDeviationTracking) {
            is RouteDeviationTracking.None -> RouteDeviation.NoDeviation
            is RouteDeviationTracking.Custom -> tracking.detector.checkRouteDeviation(location, route, steps.first())
            is RouteDeviationTracking.StaticThreshold -> {
                val offset = steps.take(2).mapNotNull { GeoMath.snap(location.coordinates, it.geometry)?.offset }.minOrNull()
                if (location.horizontalAccuracy > tracking.minimumHorizontalAccuracy.toDouble() || offset == null ||
                    offset <= tracking.maxAcceptableDeviation
                ) {
                    RouteDeviation.NoDeviation
                } else {
                    RouteDeviation.Deviation(DeviationKind.OffRoute(offset))
                }
            }
        }
}

/** The rules behind each [SerializableStepAdvanceCondition]. */
internal object StepAdvanceRules {
    /** Whether to advance, and the condition (with its state) for the next update. */
    fun evaluate(
        condition: SerializableStepAdvanceCondition,
        location: UserLocation,
        current: RouteStep,
        next: RouteStep?,
    ): Pair<Boolean, SerializableStepAdvanceCondition> = when (condition) {
        is SerializableStepAdvanceCondition.Manual -> false to condition
        is SerializableStepAdvanceCondition.DistanceToEndOfStep ->
            (accurate(location, condition.minimumHorizontalAccuracy) &&
                distanceToEnd(location, current) <= condition.distance.toDouble()) to condition
        is SerializableStepAdvanceCondition.DistanceFromStep -> {
            val from = if (condition.calculationPolicy == DeviationCalculationPolicy.SNAPPED_LOCATION) {
                GeoMath.snap(location.coordinates, current.geometry)?.point ?: location.coordinates
            } else {
                location.coordinates
            }
            val offset = next?.let { GeoMath.snap(from, it.geometry)?.offset }
            (accurate(location, condition.minimumHorizontalAccuracy) && offset != null &&
                offset <= condition.distance.toDouble()) to condition
        }
        is SerializableStepAdvanceCondition.DistanceEntryExit -> entryExit(
            location, current, next, condition.distanceToEndOfStep, condition.distanceAfterEndStep,
            condition.minimumHorizontalAccuracy, condition.hasReachedEndOfCurrentStep, snappedExit = false,
        ).let { (advance, reached) -> advance to condition.copy(hasReachedEndOfCurrentStep = reached) }
        is SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit -> entryExit(
            location, current, next, condition.distanceToEndOfStep, condition.distanceAfterEndStep,
            condition.minimumHorizontalAccuracy, condition.hasReachedEndOfCurrentStep, snappedExit = true,
        ).let { (advance, reached) -> advance to condition.copy(hasReachedEndOfCurrentStep = reached) }
        is SerializableStepAdvanceCondition.OrAdvanceConditions -> {
            val results = condition.conditions.map { evaluate(it, location, current, next) }
            results.any { it.first } to SerializableStepAdvanceCondition.OrAdvanceConditions(results.map { it.second })
        }
        is SerializableStepAdvanceCondition.AndAdvanceConditions -> {
            val results = condition.conditions.map { evaluate(it, location, current, next) }
            results.all { it.first } to SerializableStepAdvanceCondition.AndAdvanceConditions(results.map { it.second })
        }
    }

    fun reset(condition: SerializableStepAdvanceCondition): SerializableStepAdvanceCondition = when (condition) {
        is SerializableStepAdvanceCondition.DistanceEntryExit -> condition.copy(hasReachedEndOfCurrentStep = false)
        is SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit -> condition.copy(hasReachedEndOfCurrentStep = false)
        is SerializableStepAdvanceCondition.OrAdvanceConditions -> condition.copy(conditions = condition.conditions.map(::reset))
        is SerializableStepAdvanceCondition.AndAdvanceConditions -> condition.copy(conditions = condition.conditions.map(::reset))
        else -> condition
    }

    /** (advance, end of step reached): first the user comes near the end, then leaves it behind. */
    private fun entryExit(
        location: UserLocation,
        current: RouteStep,
        next: RouteStep?,
        entry: UShort,
        exit: UShort,
        minimumHorizontalAccuracy: UShort,
        reached: Boolean,
        snappedExit: Boolean,
    ): Pair<Boolean, Boolean> {
        if (!accurate(location, minimumHorizontalAccuracy)) return false to reached
        if (!reached) return false to (distanceToEnd(location, current) <= entry.toDouble())
        val advance = if (snappedExit) {
            next != null && (GeoMath.snap(location.coordinates, next.geometry)?.along ?: 0.0) >=
                minOf(exit.toDouble(), GeoMath.length(next.geometry))
        } else {
            // Past the end, the location projects onto the step's last point.
            val end = current.geometry.lastOrNull()
            distanceToEnd(location, current) < 1.0 && (end == null || GeoMath.distance(location.coordinates, end) >= exit.toDouble())
        }
        return advance to true
    }

    private fun accurate(location: UserLocation, minimumHorizontalAccuracy: UShort) =
        location.horizontalAccuracy <= minimumHorizontalAccuracy.toDouble()

    private fun distanceToEnd(location: UserLocation, step: RouteStep): Double =
        GeoMath.snap(location.coordinates, step.geometry)?.let { GeoMath.length(step.geometry) - it.along } ?: step.distance
}

/** Distances in meters on a spherical earth; projections on a plane local to each segment. */
internal object GeoMath {
    private const val EARTH_RADIUS = 6_371_008.8
    private val METERS_PER_DEGREE = Math.toRadians(1.0) * EARTH_RADIUS

    /** Where a point falls on a line: the nearest point, its segment, meters along, meters off. */
    class Snap(val point: GeographicCoordinate, val segmentIndex: Int, val along: Double, val offset: Double)

    fun distance(a: GeographicCoordinate, b: GeographicCoordinate): Double {
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLng = Math.toRadians(b.lng - a.lng)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS * atan2(sqrt(h), sqrt(1 - h))
    }

    fun length(line: List<GeographicCoordinate>): Double = line.zipWithNext().sumOf { (a, b) -> distance(a, b) }

    /** Initial bearing from [a] to [b], degrees clockwise from north in [0, 360). */
    fun bearing(a: GeographicCoordinate, b: GeographicCoordinate): Double {
        val lat1 = Math.toRadians(a.lat)
        val lat2 = Math.toRadians(b.lat)
        val dLng = Math.toRadians(b.lng - a.lng)
        val y = sin(dLng) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)
        return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
    }

    fun snap(point: GeographicCoordinate, line: List<GeographicCoordinate>): Snap? {
        if (line.isEmpty()) return null
        if (line.size == 1) return Snap(line[0], 0, 0.0, distance(point, line[0]))
        var best: Snap? = null
        var walked = 0.0
        for (i in 0 until line.size - 1) {
            val a = line[i]
            val b = line[i + 1]
            val cosLat = cos(Math.toRadians(a.lat))
            val bx = (b.lng - a.lng) * cosLat * METERS_PER_DEGREE
            val by = (b.lat - a.lat) * METERS_PER_DEGREE
            val px = (point.lng - a.lng) * cosLat * METERS_PER_DEGREE
            val py = (point.lat - a.lat) * METERS_PER_DEGREE
            val len2 = bx * bx + by * by
            val t = if (len2 == 0.0) 0.0 else ((px * bx + py * by) / len2).coerceIn(0.0, 1.0)
            val q = GeographicCoordinate(a.lat + (b.lat - a.lat) * t, a.lng + (b.lng - a.lng) * t)
            val segment = distance(a, b)
            val offset = distance(point, q)
            if (best == null || offset < best.offset) best = Snap(q, i, walked + segment * t, offset)
            walked += segment
        }
        return best
    }
}
