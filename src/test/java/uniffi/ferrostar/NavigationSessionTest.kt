/*
 * Exercises the navigation core's Kotlin API without Android. A route adapter for a Valhalla-style
 * provider turns a start location and waypoints into an HTTP POST body and parses a fixed route
 * response into routes. A session built from the parsed route and a controller config is fed a
 * series of user locations. Each call takes the previous state and returns the next one. The test
 * checks snapping, remaining distance, spoken instructions, step advance, deviation detection and
 * completion along the way.
 */
package uniffi.ferrostar

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant

/** The navigation core's stand-in, as the app uses it: route request, response, and a drive along it. */
class NavigationSessionTest {
    // A 501 m leg east, a left turn, 300 m north, then the arrival (polyline6 geometries).
    private val response = """
        {"code":"Ok","waypoints":[{"location":[36.3,33.5]},{"location":[36.3054,33.5027]}],
         "routes":[{"geometry":"_ut{~@_mqfdA?opIwgD?","distance":801.0,"duration":80.0,"legs":[{"steps":[
          {"geometry":"_ut{~@_mqfdA?opI","distance":501.0,"duration":50.0,"name":"Main St",
           "maneuver":{"type":"depart","instruction":"Head east on Main St"},
           "bannerInstructions":[{"distanceAlongGeometry":501.0,"primary":{"text":"North Rd","type":"turn","modifier":"left"}}],
           "voiceInstructions":[{"distanceAlongGeometry":501.0,"announcement":"Head east on Main St"},
                                {"distanceAlongGeometry":100.0,"announcement":"In 100 meters, turn left onto North Rd"}]},
          {"geometry":"_ut{~@o~{fdAwgD?","distance":300.0,"duration":30.0,"name":"North Rd",
           "maneuver":{"type":"turn","modifier":"left","instruction":"Turn left onto North Rd"},
           "bannerInstructions":[{"distanceAlongGeometry":300.0,"primary":{"text":"You have arrived","type":"arrive"}}],
           "voiceInstructions":[{"distanceAlongGeometry":50.0,"announcement":"You have arrived"}]},
          {"geometry":"w}y{~@o~{fdA??","distance":0.0,"duration":0.0,"name":"North Rd",
           "maneuver":{"type":"arrive","instruction":"You have arrived"}}]}]}]}
    """.trimIndent()

    /**
     * No request is sent: generateRequest only builds one and parseResponse reads the bytes it is
     * given; the options JSON is merged into each request body.
     */
    private val adapter = RouteAdapter.fromWellKnownRouteProvider(
        WellKnownRouteProvider.Valhalla("https://valhalla.test/route", "auto", """{"units":"kilometers"}"""),
    )

    /**
     * A location with 5 m horizontal accuracy, no course and no speed, stamped with the current
     * time.
     */
    private fun at(lat: Double, lng: Double) = UserLocation(GeographicCoordinate(lat, lng), 5.0, null, Instant.now(), null)

    @Test
    fun valhallaRequestCarriesHeadingWaypointsAndOptions() {
        // Course 90 with accuracy 45; the request carries the 90 as the first location's heading.
        val start = at(33.5, 36.3).copy(courseOverGround = CourseOverGround(90u, 45u))
        val request = adapter.generateRequest(start, listOf(Waypoint(GeographicCoordinate(33.5027, 36.3054), WaypointKind.BREAK)))

        // This adapter always posts, so the cast holds; costing and units sit in the body next to
        // the locations.
        val body = Json.parseToJsonElement((request as RouteRequest.HttpPost).body.decodeToString()).jsonObject
        val locations = body["locations"]!!.jsonArray
        assertEquals("auto", body["costing"]!!.jsonPrimitive.content)
        assertEquals("kilometers", body["units"]!!.jsonPrimitive.content)
        assertEquals(90, locations[0].jsonObject["heading"]!!.jsonPrimitive.int)
        // A BREAK waypoint is sent with type break.
        assertEquals("break", locations[1].jsonObject["type"]!!.jsonPrimitive.content)
    }

    @Test
    fun sessionFollowsADriveAlongTheParsedRoute() {
        // single(), because the response holds exactly one route.
        val route = adapter.parseResponse(response.toByteArray()).single()
        val banner = route.steps[0].visualInstructions.single().primaryContent
        // The first step's banner already describes the coming left turn, not the depart maneuver.
        assertEquals(ManeuverType.TURN to ManeuverModifier.LEFT, banner.maneuverType to banner.maneuverModifier)
        // Waypoints count as reached within 100 m, a fix 35 m off the route is a deviation, and
        // SNAP_TO_ROUTE puts fixes onto the line, as checked below.
        val config = NavigationControllerConfig(
            WaypointAdvanceMode.WaypointWithinRange(100.0),
            stepAdvanceDistanceEntryAndExit(30u, 5u, 32u),
            stepAdvanceDistanceToEndOfStep(10u, 32u),
            RouteDeviationTracking.StaticThreshold(15u, 35.0),
            CourseFiltering.SNAP_TO_ROUTE,
        )
        val session = createNavigationSession(route, config, emptyList())
        var state = session.getInitialState(at(33.5, 36.3))
        val start = state.tripState as TripState.Navigating
        // About 500.7 m from the start to the turn, compared within 0.5 m.
        assertEquals(500.7, start.progress.distanceToNextManeuver, 0.5)

        // 80 m before the turn, a little off the line: snapped onto it, the 100 m announcement due.
        state = session.updateUserLocation(at(33.50002, 36.304537), state)
        val nearTurn = state.tripState as TripState.Navigating
        // Snapped onto the east–west line, the input latitude 33.50002 becomes the line's exact
        // 33.5.
        assertEquals(33.5, nearTurn.snappedUserLocation.coordinates.lat, 1e-9)
        assertEquals(80.0, nearTurn.progress.distanceToNextManeuver, 0.5)
        assertTrue(nearTurn.progress.distanceRemaining < start.progress.distanceRemaining)
        // This announcement is due because 80 m is under its distanceAlongGeometry of 100.
        assertEquals("In 100 meters, turn left onto North Rd", nearTurn.spokenInstruction?.text)

        // Within 30 m of the turn the end is noted; 6 m up the next road the step advances.
        state = session.updateUserLocation(at(33.5, 36.3053), state)
        // Still three steps: entering the 30 m zone at the end does not advance by itself.
        assertEquals(3, (state.tripState as TripState.Navigating).remainingSteps.size)
        state = session.updateUserLocation(at(33.500054, 36.3054), state)
        val turned = state.tripState as TripState.Navigating
        // Two steps remain after the advance; about 6 m up the 300 m road leaves about 294.2 m.
        assertEquals(2, turned.remainingSteps.size)
        assertEquals(294.2, turned.progress.distanceToNextManeuver, 0.5)

        // 100 m east of the new road is past the 35 m threshold.
        state = session.updateUserLocation(at(33.5013, 36.30648), state)
        // Some 100 m east of the road, beyond the 35 m limit, the state reports a Deviation.
        assertTrue((state.tripState as TripState.Navigating).deviation is RouteDeviation.Deviation)

        // At the destination: onto the arrival step, then the trip is complete.
        state = session.updateUserLocation(at(33.5027, 36.3054), state)
        // The first fix at the destination moves onto the arrival step, leaving one step.
        assertEquals(1, (state.tripState as TripState.Navigating).remainingSteps.size)
        state = session.updateUserLocation(at(33.5027, 36.3054), state)
        // The second fix at the same point completes the trip.
        assertTrue(state.tripState is TripState.Complete)
        // Releases the session; it is not used after this.
        session.destroy()
    }
}
