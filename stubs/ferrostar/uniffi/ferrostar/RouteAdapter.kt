// Stand-in of the ferrostar core: the route adapter, which builds the routing request (a Valhalla
// JSON POST) and parses the response (OSRM shape: routes, legs, steps with banner and voice
// instructions), in plain Kotlin.
package uniffi.ferrostar

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.util.UUID

/** Pairs a request generator with the parser of its responses. */
class RouteAdapter : UniffiObject {
    constructor(withHandle: UniffiWithHandle, handle: Long) : super(withHandle, handle)

    constructor(requestGenerator: RouteRequestGenerator, responseParser: RouteResponseParser) :
        super(UniffiWithHandle, UniffiLib.insert(requestGenerator to responseParser))

    private val parts: Pair<RouteRequestGenerator, RouteResponseParser> get() = core()

    /** @throws RoutingRequestGenerationException when there is no waypoint or the options are no JSON object. */
    fun generateRequest(userLocation: UserLocation, waypoints: List<Waypoint>): RouteRequest =
        parts.first.generateRequest(userLocation, waypoints)

    /** @throws ParsingException when the body is no route response, or reports an error code. */
    fun parseResponse(response: ByteArray): List<Route> = parts.second.parseResponse(response)

    companion object {
        fun fromWellKnownRouteProvider(provider: WellKnownRouteProvider): RouteAdapter = when (provider) {
            is WellKnownRouteProvider.Valhalla -> newValhallaHttp(provider.endpointUrl, provider.profile, provider.optionsJson)
        }

        fun newValhallaHttp(endpointUrl: String, profile: String, optionsJson: String?): RouteAdapter =
            RouteAdapter(createValhallaRequestGenerator(endpointUrl, profile, optionsJson), createOsrmResponseParser(6u))
    }
}

/**
 * Asks Valhalla for an OSRM-shaped route with banner and voice instructions. The user's course,
 * when known, goes in as the start's heading so the route does not begin with a U-turn.
 */
internal class ValhallaRequestGenerator(
    private val endpointUrl: String,
    private val profile: String,
    private val optionsJson: String?,
) : RouteRequestGenerator {
    override fun generateRequest(userLocation: UserLocation, waypoints: List<Waypoint>): RouteRequest {
        if (waypoints.isEmpty()) throw RoutingRequestGenerationException.NotEnoughWaypoints()
        val options = optionsJson?.let {
            try {
                Json.parseToJsonElement(it) as? JsonObject
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw RoutingRequestGenerationException.JsonException()
        }
        val start = buildJsonObject {
            put("lat", userLocation.coordinates.lat)
            put("lon", userLocation.coordinates.lng)
            userLocation.courseOverGround?.let { course ->
                put("heading", course.degrees.toInt())
                course.accuracy?.let { put("heading_tolerance", it.toInt()) }
            }
        }
        val body = buildJsonObject {
            put("format", "osrm")
            put("banner_instructions", true)
            put("voice_instructions", true)
            put("costing", profile)
            put("locations", buildJsonArray {
                add(start)
                waypoints.forEach { waypoint ->
                    add(buildJsonObject {
                        put("lat", waypoint.coordinate.lat)
                        put("lon", waypoint.coordinate.lng)
                        put("type", if (waypoint.kind == WaypointKind.BREAK) "break" else "via")
                    })
                }
            })
            // The caller's options come last, so they may add to or override the defaults above.
            options?.forEach { (key, value) -> put(key, value) }
        }
        return RouteRequest.HttpPost(
            endpointUrl,
            mapOf("Content-Type" to "application/json"),
            body.toString().toByteArray(Charsets.UTF_8),
        )
    }
}

/**
 * Parses an OSRM route response. Geometries are encoded polylines of the given precision, or
 * GeoJSON LineStrings; each route's steps are those of all its legs in order.
 */
internal class OsrmResponseParser(private val precision: Int) : RouteResponseParser {
    override fun parseResponse(response: ByteArray): List<Route> {
        val root = try {
            Json.parseToJsonElement(response.toString(Charsets.UTF_8)).jsonObject
        } catch (e: IllegalArgumentException) {
            throw ParsingException.InvalidRouteObject("not a JSON object: ${e.message}")
        }
        val code = root.string("code")
        if (code != null && code != "Ok") throw ParsingException.InvalidStatusCode(code, root.string("message"))
        val waypoints = root.array("waypoints").map { waypoint ->
            val location = waypoint.jsonObject["location"] as? JsonArray
                ?: throw ParsingException.InvalidRouteObject("waypoint without location")
            Waypoint(GeographicCoordinate(location.number(1), location.number(0)), WaypointKind.BREAK)
        }
        return root.array("routes").map { parseRoute(it.jsonObject, waypoints) }
    }

    private fun parseRoute(route: JsonObject, waypoints: List<Waypoint>): Route {
        val geometry = geometry(route["geometry"])
        if (geometry.isEmpty()) throw ParsingException.InvalidGeometry("route without geometry")
        val steps = route.array("legs").flatMap { leg -> leg.jsonObject.array("steps").map { parseStep(it.jsonObject) } }
        return Route(
            geometry = geometry,
            bbox = BoundingBox(
                GeographicCoordinate(geometry.minOf { it.lat }, geometry.minOf { it.lng }),
                GeographicCoordinate(geometry.maxOf { it.lat }, geometry.maxOf { it.lng }),
            ),
            distance = route.double("distance") ?: GeoMath.length(geometry),
            waypoints = waypoints.ifEmpty {
                listOf(Waypoint(geometry.first(), WaypointKind.BREAK), Waypoint(geometry.last(), WaypointKind.BREAK))
            },
            steps = steps,
        )
    }

    private fun parseStep(step: JsonObject): RouteStep {
        val maneuver = step["maneuver"] as? JsonObject
        // Every step gets null annotations and an empty incident list here, since this stub never
        // reads the legs' annotation or incident data; ferrostar's own OSRM parser fills both from
        // the response.
        return RouteStep(
            geometry = geometry(step["geometry"]),
            distance = step.double("distance") ?: 0.0,
            duration = step.double("duration") ?: 0.0,
            roadName = step.string("name")?.takeIf { it.isNotBlank() },
            exits = step.string("exits")?.split(';')?.filter { it.isNotBlank() } ?: emptyList(),
            instruction = maneuver?.string("instruction") ?: "",
            visualInstructions = step.array("bannerInstructions").map { banner ->
                val b = banner.jsonObject
                VisualInstruction(
                    primaryContent = content(b["primary"] as? JsonObject)
                        ?: throw ParsingException.InvalidRouteObject("banner instruction without primary"),
                    secondaryContent = content(b["secondary"] as? JsonObject),
                    subContent = content(b["sub"] as? JsonObject),
                    triggerDistanceBeforeManeuver = b.double("distanceAlongGeometry") ?: 0.0,
                )
            },
            spokenInstructions = step.array("voiceInstructions").map { voice ->
                val v = voice.jsonObject
                SpokenInstruction(
                    text = v.string("announcement") ?: "",
                    ssml = v.string("ssmlAnnouncement"),
                    triggerDistanceBeforeManeuver = v.double("distanceAlongGeometry") ?: 0.0,
                    // Drawn once here, so every state of this route names the announcement alike.
                    utteranceId = UUID.randomUUID(),
                )
            },
            annotations = null,
            incidents = emptyList(),
            drivingSide = when (step.string("driving_side")) {
                "left" -> DrivingSide.LEFT
                "right" -> DrivingSide.RIGHT
                else -> null
            },
            roundaboutExitNumber = (maneuver?.get("exit") as? JsonPrimitive)?.intOrNull?.toUByte(),
        )
    }

    private fun content(obj: JsonObject?): VisualInstructionContent? = obj?.let {
        VisualInstructionContent(
            text = it.string("text") ?: "",
            maneuverType = it.string("type")?.let { type -> enumOf<ManeuverType>(type) },
            maneuverModifier = it.string("modifier")?.let { modifier ->
                if (modifier == "uturn") ManeuverModifier.U_TURN else enumOf<ManeuverModifier>(modifier)
            },
            roundaboutExitDegrees = it.double("degrees")?.toInt()?.toUShort(),
        )
    }

    /** OSRM spells "new name" or "slight left"; the enums spell NEW_NAME and SLIGHT_LEFT. */
    private inline fun <reified E : Enum<E>> enumOf(osrm: String): E? =
        enumValues<E>().firstOrNull { it.name == osrm.trim().uppercase().replace(' ', '_') }

    private fun geometry(element: JsonElement?): List<GeographicCoordinate> = when (element) {
        null -> emptyList()
        is JsonPrimitive -> element.contentOrNull?.let { decodePolyline(it, precision) } ?: emptyList()
        is JsonObject -> (element["coordinates"] as? JsonArray)?.map {
            val pair = it as JsonArray
            GeographicCoordinate(pair.number(1), pair.number(0))
        } ?: throw ParsingException.InvalidGeometry("GeoJSON geometry without coordinates")
        else -> throw ParsingException.InvalidGeometry("unsupported geometry")
    }

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
    private fun JsonObject.double(key: String) = (this[key] as? JsonPrimitive)?.doubleOrNull
    private fun JsonObject.array(key: String) = this[key] as? JsonArray ?: JsonArray(emptyList())
    private fun JsonArray.number(i: Int) =
        (getOrNull(i) as? JsonPrimitive)?.doubleOrNull ?: throw ParsingException.InvalidGeometry("coordinate without number $i")
}

/**
 * Decodes an encoded polyline (Google's algorithm) whose values are scaled by 10^[precision];
 * the pairs are latitude first.
 */
internal fun decodePolyline(encoded: String, precision: Int): List<GeographicCoordinate> {
    val factor = Math.pow(10.0, precision.toDouble())
    val points = ArrayList<GeographicCoordinate>()
    var index = 0
    var lat = 0L
    var lng = 0L
    fun next(): Long {
        var result = 0L
        var shift = 0
        while (true) {
            if (index >= encoded.length) throw ParsingException.InvalidGeometry("polyline ends inside a value")
            val b = encoded[index++].code - 63
            result = result or ((b and 0x1f).toLong() shl shift)
            shift += 5
            if (b < 0x20) break
        }
        return if (result and 1L != 0L) (result shr 1).inv() else result shr 1
    }
    while (index < encoded.length) {
        lat += next()
        lng += next()
        points += GeographicCoordinate(lat / factor, lng / factor)
    }
    return points
}
