// The stand-in's navigation services: the route service NavigationManager posts to (in place of
// nav.routing.example/route), the speed-limit lookup (in place of nav.vendor.example/locate) and
// the traffic evaluation (POST /v1/drivers/traffic/evaluate). Routes are not map-matched: each one
// runs along the start's meridian to the destination's latitude, then along that parallel to the
// destination, two named roads with one turn; an alternate takes the other corner. The roads handed
// out are remembered, so the speed-limit lookup and the traffic evaluation answer about them.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class NavigationRoutes {
    /** A straight road the route service has handed out; [speedLimit] in km/h. */
    class Road(val name: String, val from: Point, val to: Point, val speedLimit: Int)

    data class Point(val lat: Double, val lng: Double)

    /** Every road of every route handed out so far. */
    val roads = CopyOnWriteArrayList<Road>()

    /** Traffic slow-down per road name (1.0 = free flow); roads not listed run at [globalFactor]. */
    val roadFactors = java.util.concurrent.ConcurrentHashMap<String, Double>()
    @Volatile var globalFactor = 1.0

    fun register(routes: RestRoutes) {
        routes.add("POST", "/route") { call -> RestReply(200, route(Json.parseToJsonElement(call.body).jsonObject).toString()) }
        routes.add("POST", "/locate") { call -> RestReply(200, locate(Json.parseToJsonElement(call.body).jsonObject).toString()) }
        routes.add("POST", "/v1/drivers/traffic/evaluate") { call ->
            RestReply(200, traffic(Json.parseToJsonElement(call.body).jsonObject).toString())
        }
    }

    /** A Valhalla request in, an OSRM-shaped response out: routes, legs, steps, banners, voice. */
    private fun route(request: JsonObject): JsonObject {
        val locations = request["locations"]?.jsonArray ?: throw IllegalArgumentException("no locations")
        require(locations.size >= 2) { "a route needs two locations" }
        val points = locations.map { Point(it.jsonObject.num("lat"), it.jsonObject.num("lon")) }
        val start = points.first()
        val end = points.last()
        val arabic = request["directions_options"]?.jsonObject?.get("language")?.jsonPrimitive?.content
            ?.startsWith("ar") == true
        val alternates = request["alternates"]?.jsonPrimitive?.intOrNull ?: 0
        // At most one alternate is built whatever count is asked, whereas Valhalla may return up
        // to the number of alternates requested.
        val corners = listOf(Point(end.lat, start.lng), Point(start.lat, end.lng)).take(1 + alternates.coerceAtMost(1))
        return buildJsonObject {
            put("code", "Ok")
            putJsonArray("waypoints") {
                points.forEach { p -> addJsonObject { putJsonArray("location") { add(p.lng); add(p.lat) } } }
            }
            putJsonArray("routes") { corners.forEachIndexed { i, corner -> add(osrmRoute(start, corner, end, i, arabic)) } }
        }
    }

    private fun osrmRoute(start: Point, corner: Point, end: Point, index: Int, arabic: Boolean): JsonObject {
        val first = Road(if (index == 0) "Main Street" else "Market Street", start, corner, 50)
        val second = Road(if (index == 0) "Harbour Road" else "Station Road", corner, end, 80)
        roads += first
        roads += second
        val turn = turnModifier(first, second)
        val steps = listOf(
            step(first, "depart", null, if (arabic) "انطلق على ${first.name}" else "Head along ${first.name}", arabic, lanes = false),
            step(second, "turn", turn, if (arabic) "انعطف ${arabicSide(turn)} إلى ${second.name}" else "Turn $turn onto ${second.name}", arabic, lanes = true),
            step(Road(second.name, end, end, second.speedLimit), "arrive", null,
                if (arabic) "لقد وصلت إلى وجهتك" else "You have arrived at your destination", arabic, lanes = false),
        )
        val distance = steps.sumOf { it.num("distance") }
        val duration = steps.sumOf { it.num("duration") }
        return buildJsonObject {
            put("geometry", encodePolyline6(listOf(start, corner, end)))
            put("distance", distance)
            put("duration", duration)
            put("weight", duration)
            putJsonArray("legs") {
                addJsonObject {
                    put("distance", distance)
                    put("duration", duration)
                    put("summary", "${first.name}, ${second.name}")
                    put("steps", JsonArray(steps))
                }
            }
        }
    }

    /** One step along [road], its maneuver at the road's start; banner and voice announce it there. */
    private fun step(road: Road, type: String, modifier: String?, text: String, arabic: Boolean, lanes: Boolean): JsonObject {
        val length = distance(road.from, road.to)
        // Announced from the step's start: a metre of slack so the core's own length, measured
        // from the rounded polyline, still falls within it.
        val announceAt = length + 1.0
        return buildJsonObject {
            put("name", road.name)
            put("ref", "")
            put("geometry", encodePolyline6(listOf(road.from, road.to)))
            put("distance", length)
            put("duration", length / (road.speedLimit / 3.6))
            put("driving_side", "right")
            putJsonObject("maneuver") {
                put("type", type)
                modifier?.let { put("modifier", it) }
                put("instruction", text)
                putJsonArray("location") { add(road.from.lng); add(road.from.lat) }
            }
            putJsonArray("bannerInstructions") {
                addJsonObject {
                    put("distanceAlongGeometry", announceAt)
                    putJsonObject("primary") {
                        put("text", road.name)
                        put("type", type)
                        modifier?.let { put("modifier", it) }
                        putJsonArray("components") { addJsonObject { put("type", "text"); put("text", road.name) } }
                    }
                    putJsonObject("secondary") { put("text", if (arabic) "باتجاه الوجهة" else "Towards destination") }
                    if (lanes && modifier != null) {
                        putJsonObject("sub") {
                            put("text", "")
                            putJsonArray("components") {
                                addJsonObject {
                                    put("type", "lane"); put("text", "")
                                    putJsonArray("directions") { add(modifier) }
                                    put("active", true); put("active_direction", modifier)
                                }
                                addJsonObject {
                                    put("type", "lane"); put("text", "")
                                    putJsonArray("directions") { add("straight") }
                                    put("active", false)
                                }
                            }
                        }
                    }
                }
            }
            putJsonArray("voiceInstructions") {
                addJsonObject {
                    put("distanceAlongGeometry", announceAt)
                    put("announcement", text)
                }
            }
        }
    }

    /** The lookup's answer for the first location: the known roads as edges, nearest first. */
    private fun locate(request: JsonObject): JsonArray {
        // Only the first location is answered, and every remembered road comes back as an edge
        // however far it lies, whereas Valhalla's locate answers each location given, with only
        // the edges found near it.
        val at = request["locations"]?.jsonArray?.firstOrNull()?.jsonObject ?: throw IllegalArgumentException("no location")
        val point = Point(at.num("lat"), at.num("lon"))
        return buildJsonArray {
            addJsonObject {
                putJsonArray("edges") {
                    roads.distinctBy { it.name }.map { it to offset(point, it) }.sortedBy { it.second }.forEach { (road, d) ->
                        addJsonObject {
                            put("distance", d)
                            putJsonObject("edge_info") { put("names", buildJsonArray { add(road.name) }); put("speed_limit", road.speedLimit) }
                        }
                    }
                }
            }
        }
    }

    private fun traffic(request: JsonObject): JsonObject {
        val asked = request["roads"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
        return buildJsonObject {
            put("global_factor", globalFactor)
            putJsonObject("road_factors") { asked.forEach { name -> roadFactors[name]?.let { put(name, it) } } }
        }
    }

    private fun turnModifier(first: Road, second: Road): String {
        val a = bearing(first.from, first.to)
        val b = bearing(second.from, second.to)
        val change = ((b - a + 540.0) % 360.0) - 180.0
        return when {
            change > 30 -> "right"
            change < -30 -> "left"
            else -> "straight"
        }
    }

    private fun arabicSide(modifier: String) = when (modifier) {
        "right" -> "يمينًا"
        "left" -> "يسارًا"
        else -> "مباشرة"
    }

    private fun JsonObject.num(key: String): Double =
        this[key]?.jsonPrimitive?.doubleOrNull ?: throw IllegalArgumentException("$key missing")

    companion object {
        private const val EARTH_RADIUS = 6_371_000.0

        fun distance(a: Point, b: Point): Double {
            val dLat = (b.lat - a.lat) * PI / 180
            val dLng = (b.lng - a.lng) * PI / 180
            val h = sin(dLat / 2) * sin(dLat / 2) + cos(a.lat * PI / 180) * cos(b.lat * PI / 180) * sin(dLng / 2) * sin(dLng / 2)
            return 2 * EARTH_RADIUS * asin(sqrt(h))
        }

        fun bearing(a: Point, b: Point): Double {
            val y = sin((b.lng - a.lng) * PI / 180) * cos(b.lat * PI / 180)
            val x = cos(a.lat * PI / 180) * sin(b.lat * PI / 180) - sin(a.lat * PI / 180) * cos(b.lat * PI / 180) * cos((b.lng - a.lng) * PI / 180)
            return (atan2(y, x) * 180 / PI + 360) % 360
        }

        /** Distance from [p] to the road, on a local flat projection (roads here are short). */
        fun offset(p: Point, road: Road): Double {
            val k = cos(p.lat * PI / 180)
            val ax = (road.from.lng - p.lng) * k; val ay = road.from.lat - p.lat
            val bx = (road.to.lng - p.lng) * k; val by = road.to.lat - p.lat
            val dx = bx - ax; val dy = by - ay
            val len = dx * dx + dy * dy
            val t = if (len == 0.0) 0.0 else (-(ax * dx + ay * dy) / len).coerceIn(0.0, 1.0)
            val x = ax + t * dx; val y = ay + t * dy
            return sqrt(x * x + y * y) * PI / 180 * EARTH_RADIUS
        }

        /** Google's polyline algorithm at 10^6, latitude first, as the OSRM parser expects. */
        fun encodePolyline6(points: List<Point>): String {
            val out = StringBuilder()
            var lastLat = 0L
            var lastLng = 0L
            fun encode(value: Long) {
                var v = if (value < 0) (value shl 1).inv() else value shl 1
                while (v >= 0x20) {
                    out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                    v = v shr 5
                }
                out.append((v + 63).toInt().toChar())
            }
            for (p in points) {
                val lat = (p.lat * 1e6).roundToLong()
                val lng = (p.lng * 1e6).roundToLong()
                encode(lat - lastLat)
                encode(lng - lastLng)
                lastLat = lat
                lastLng = lng
            }
            return out.toString()
        }
    }
}
