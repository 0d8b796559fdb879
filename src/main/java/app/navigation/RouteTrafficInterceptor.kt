/*
 * Rewrites route calls on an OkHttp client. A POST to a path ending in /route gets an alternates
 * count added to its JSON body, and a successful reply has its step durations scaled by traffic
 * factors before the caller sees it. intercept keeps the request's first location as a fallback
 * position and passes the reply bytes to applyTrafficFactors. It then hands the rewritten bytes to
 * parseSteps, whose step labels are stored in NavigationManager.routeHistory. applyTrafficFactors
 * reads NavigationManager's shared location fields and learned per-road factors, and makes a
 * second, synchronous request to a traffic endpoint through its routingClient. A parse failure is
 * logged, and the reply still goes on with whatever bytes were produced before the failure.
 */
package app.navigation

import android.util.Log
import app.navigation.NavigationManager as FerrostarNavManager
import com.brirotix.driver.BackendConfig
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

object RouteTrafficInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Where the route starts (the request's first location), for traffic before the first fix.
        var start: JSONObject? = null
        // Only a POST whose path ends with /route, compared case-sensitively, counts as a route
        // request; every other call passes through unchanged.
        val isRoute = request.method == "POST" &&
            request.url.encodedPath.endsWith("/route", false)

        if (isRoute) {
            val body = request.body
            if (body != null) {
                try {
                    // The body is drained into a buffer so it can be read as UTF-8 JSON; a body
                    // that isn't a JSON object throws here, and the original request is then sent
                    // as it was.
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    val json = JSONObject(buffer.readUtf8())
                    start = json.optJSONArray("locations")?.optJSONObject(0)
                    // An alternates value already set by the caller is kept; otherwise two
                    // alternates are asked for, which gives applyTrafficFactors more than one
                    // route to choose from.
                    if (!json.has("alternates")) json.put("alternates", 2)
                    val b = request.newBuilder()
                    // The rewritten JSON keeps the original content type, and the rebuilt request
                    // replaces the one later passed to proceed.
                    b.method("POST", json.toString().toRequestBody(
                        body.contentType()
                    )).build().also { request = it }
                } catch (_: Exception) {
                }
            }
        }

        val response = chain.proceed(request)
        // Non-route calls and replies outside 200..299 are returned untouched.
        if (!isRoute || response.code !in 200..299) return response

        val body = response.body ?: return response
        // bytes() consumes the body, so from here on the reply has to be rebuilt with a new body.
        val bytes = try { body.bytes() } catch (_: Exception) { return response }

        var result = bytes
        try {
            // If applyTrafficFactors throws, result stays the original bytes and routeHistory
            // isn't updated; if only parseSteps throws, the reweighted bytes are still returned.
            result = applyTrafficFactors(bytes, start)
            FerrostarNavManager.routeHistory = parseSteps(result)
        } catch (e: Exception) {
            Log.w("FerrostarNavManager", "road label / traffic parse failed: ${e.message}")
        }

        return response.newBuilder()
            .body(result.toResponseBody(body.contentType()))
            .build()
    }

    /**
     * Fetches traffic factors and applies them to step durations.
     * Also selects the faster alternate route when available.
     */
    fun applyTrafficFactors(bs: ByteArray, start: JSONObject? = null): ByteArray {
        // The input is returned as is when there is no routes array or it is empty; otherwise
        // freshly serialized JSON is returned, even if no factor changed.
        val root   = JSONObject(String(bs, Charsets.UTF_8))
        val routes = root.optJSONArray("routes") ?: return bs
        if (routes.length() == 0) return bs

        // Holds the trimmed road names from the steps of all routes, with their case kept and
        // duplicates removed by the set; they form the roads list sent for evaluation.
        val names = mutableSetOf<String>()
        for (ri in 0 until routes.length()) {
            val route = routes.optJSONObject(ri) ?: continue
            val legs  = route.optJSONArray("legs") ?: continue
            for (li in 0 until legs.length()) {
                val leg   = legs.optJSONObject(li) ?: continue
                val steps = leg.optJSONArray("steps") ?: continue
                for (si in 0 until steps.length()) {
                    steps.optJSONObject(si)?.optString("name")?.trim()
                        ?.takeIf { it.isNotEmpty() }?.let { names.add(it) }
                }
            }
        }

        // Uses the current fix, then the last known value if it isn't NaN, then the route's start,
        // then 0.0.
        val lat  = FerrostarNavManager.currentLocation?.latitude  ?: FerrostarNavManager.lastLatitude.takeIf  { !it.isNaN() } ?: start?.optDouble("lat") ?: 0.0
        val lng  = FerrostarNavManager.currentLocation?.longitude ?: FerrostarNavManager.lastLongitude.takeIf { !it.isNaN() } ?: start?.optDouble("lon") ?: 0.0
        var gf   = 1.0
        val rf   = HashMap<String, Double>()

        // The traffic request is skipped only when both coordinates are exactly 0.0, which leaves
        // the global factor at 1.0 and no road factors.
        if (lat != 0.0 || lng != 0.0) {
            try {
                val payload = JSONObject().apply {
                    put("lat", lat); put("lng", lng)
                    put("roads", JSONArray(names.toList()))
                }
                // The configured API base URL is used, with a fixed fallback when it is null.
                val req = Request.Builder()
                    .url((BackendConfig.apiBaseUrl ?: "https://driver-api.example") + "/v1/drivers/traffic/evaluate")
                    .method("POST", payload.toString().toRequestBody("application/json".toMediaType()))
                    .build()
                // The evaluation call runs synchronously on the thread handling the route call.
                // Any failure, including an empty or non-JSON reply, is swallowed and leaves the
                // defaults in place.
                FerrostarNavManager.routingClient.newCall(req).execute().use { r ->
                    if (r.isSuccessful) {
                        val sv = JSONObject(r.body?.string() ?: "")
                        // A global factor outside 0.65 to 2.8 is replaced by 1.0; for example, 3.0
                        // becomes 1.0.
                        gf = sv.optDouble("global_factor", 1.0).let { if (it in 0.65..2.8) it else 1.0 }
                        sv.optJSONObject("road_factors")?.let { obj ->
                            for (k in obj.keys()) {
                                val vv = obj.optDouble(k, 1.0)
                                // Road factors outside the same range are dropped, and keys are
                                // lowercased to match the lowercased step names looked up below.
                                if (vv in 0.65..2.8) rf[k.lowercase()] = vv
                            }
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }

        // Weight every step of every route, then pick the route with the
        // shortest weighted duration.
        var bestIdx = 0
        var bestDur = Double.MAX_VALUE
        for (ri in 0 until routes.length()) {
            val route = routes.optJSONObject(ri) ?: continue
            val legs  = route.optJSONArray("legs") ?: continue
            var routeDur = 0.0
            for (li in 0 until legs.length()) {
                val leg   = legs.optJSONObject(li) ?: continue
                val steps = leg.optJSONArray("steps") ?: continue
                var legDur = 0.0
                for (si in 0 until steps.length()) {
                    val step = steps.optJSONObject(si) ?: continue
                    val raw  = step.optDouble("duration", 0.0)
                    val name = step.optString("name").trim().lowercase()
                    val rFac = if (name.isNotEmpty()) rf[name] else null
                    // stepLearned is looked up with the same trimmed, lowercased name as the
                    // server factors.
                    val hFac = if (name.isNotEmpty()) FerrostarNavManager.stepLearned[name] else null
                    // A step with both factors blends them 65/35, so server 1.2 and learned 2.0
                    // give 0.78 + 0.70 = 1.48; with neither, the global factor applies. The result
                    // is clamped to 0.7..2.5, so a server value of 0.66 that passed the range
                    // check still ends up as 0.7.
                    val w = when {
                        rFac != null && hFac != null -> rFac * 0.65 + hFac * 0.35
                        rFac != null -> rFac
                        hFac != null -> hFac
                        else -> gf
                    }.coerceIn(0.7, 2.5)
                    // The step duration is overwritten in place; for example, 100 s at 1.48
                    // becomes 148 s. The factor is kept as traffic_factor for parseSteps.
                    val d = raw * w
                    step.put("duration", d)
                    step.put("traffic_factor", w)
                    legDur += d
                }
                // Leg and route durations are replaced by the sums of the weighted step durations.
                leg.put("duration", legDur)
                routeDur += legDur
            }
            route.put("duration", routeDur)
            // The strict comparison keeps the earliest route on a tie, and a route whose total is
            // 0 is never chosen; if no route has a positive total, index 0 stays.
            if (routeDur > 0.0 && routeDur < bestDur) {
                bestDur = routeDur
                bestIdx = ri
            }
        }

        // The chosen route is swapped into slot 0, where parseSteps reads it, and the former first
        // route takes the chosen route's old slot.
        if (bestIdx > 0) {
            val best  = routes.getJSONObject(bestIdx)
            val first = routes.getJSONObject(0)
            routes.put(0, best)
            routes.put(bestIdx, first)
            Log.i("FerrostarNavManager",
                "Traffic routing selected faster alternate route #$bestIdx (${bestDur.toInt()}s)")
        }

        return root.toString().toByteArray(Charsets.UTF_8)
    }

    fun parseSteps(bs: ByteArray): ArrayList<StepRoadLabel> {
        // Only the first route is read, which after applyTrafficFactors is the selected one; a
        // missing routes, legs or steps array throws.
        val routes = JSONObject(String(bs, Charsets.UTF_8)).getJSONArray("routes")
        val legs   = routes.getJSONObject(0).getJSONArray("legs")
        val result = arrayListOf<StepRoadLabel>()

        for (li in 0 until legs.length()) {
            val steps = legs.getJSONObject(li).getJSONArray("steps")
            for (si in 0 until steps.length()) {
                val s = steps.getJSONObject(si)
                val maneuver = s.optJSONObject("maneuver")
                // The step's own maneuver gives defaults that a banner's primary type and modifier
                // override.
                var maneuverType     = maneuver?.optString("type")?.takeIf     { it.isNotBlank() }
                var maneuverModifier = maneuver?.optString("modifier")?.takeIf { it.isNotBlank() }
                var primaryText: String? = null
                var primaryExit: String? = null
                var secondaryText: String? = null
                var primarySub: String? = null
                val lanes = mutableListOf<NavLane>()

                val banners = s.optJSONArray("bannerInstructions")
                if (banners != null && banners.length() > 0) {
                    for (b in 0 until banners.length()) {
                        val bn = banners.optJSONObject(b) ?: continue
                        bn.optJSONObject("primary")?.let { p ->
                            if (primaryText == null) {
                                primaryText = p.optString("text").takeIf { it.isNotBlank() }
                                p.optString("type").takeIf { it.isNotBlank() }?.let { maneuverType = it }
                                p.optString("modifier").takeIf { it.isNotBlank() }?.let { maneuverModifier = it }

                                val components = p.optJSONArray("components")
                                if (components != null) {
                                    val afterDelim = mutableListOf<String>()
                                    var pastDelim = false
                                    // Text and icon components count only after a delimiter, and
                                    // the last non-empty exit-number sets the exit. For example,
                                    // text A, delimiter, text B, icon C gives the sub text "B; C".
                                    for (ci in 0 until components.length()) {
                                        val c = components.optJSONObject(ci) ?: continue
                                        val type = c.optString("type")
                                        val text = c.optString("text").trim()
                                        when (type) {
                                            "delimiter"   -> pastDelim = true
                                            "text", "icon" -> if (pastDelim && text.isNotEmpty()) afterDelim.add(text)
                                            "exit-number" -> if (text.isNotEmpty()) primaryExit = text
                                        }
                                    }
                                    // primarySub = follow-on sign text / arrows (delimiter-split).
                                    if (afterDelim.isNotEmpty()) primarySub = afterDelim.joinToString("; ")
                                }
                            }
                        }
                        // The first non-blank secondary text across all banners is kept.
                        bn.optJSONObject("secondary")?.let { s -> if (secondaryText == null) secondaryText = s.optString("text").takeIf { it.isNotBlank() } }
                        bn.optJSONObject("sub")?.optJSONArray("components")?.let { comps ->
                            if (lanes.isEmpty()) {
                                for (ci in 0 until comps.length()) {
                                    val c = comps.optJSONObject(ci) ?: continue
                                    if (c.optString("type") != "lane") continue
                                    val dirs = c.optJSONArray("directions")
                                    val laneTokens = buildList {
                                        if (dirs != null) for (di in 0 until dirs.length())
                                            dirs.optString(di).trim().takeIf { it.isNotEmpty() }?.let { add(it) }
                                    }
                                    if (laneTokens.isEmpty()) continue
                                    lanes.add(NavLane(
                                        directions = laneTokens,
                                        isActive = c.optBoolean("active", false),
                                        activeDirection = c.optString("active_direction").takeIf { it.isNotBlank() }
                                    ))
                                }
                            }
                        }
                    }
                }

                // Fallback: step-level intersections.lanes
                if (lanes.isEmpty()) {
                    // Only the first intersection that yields at least one lane is used. isActive
                    // falls back to valid when active is absent, and valid_indication names the
                    // active direction.
                    s.optJSONArray("intersections")?.let { sections ->
                        for (ii in 0 until sections.length()) {
                            val sect = sections.optJSONObject(ii) ?: continue
                            val lArr = sect.optJSONArray("lanes") ?: continue
                            if (lArr.length() == 0) continue
                            for (li in 0 until lArr.length()) {
                                val l    = lArr.optJSONObject(li) ?: continue
                                val inds = l.optJSONArray("indications")
                                val laneTokens = buildList {
                                    if (inds != null) for (k in 0 until inds.length())
                                        inds.optString(k).trim().takeIf { it.isNotEmpty() }?.let { add(it) }
                                }
                                if (laneTokens.isEmpty()) continue
                                lanes.add(NavLane(
                                    directions      = laneTokens,
                                    isActive        = l.optBoolean("active", l.optBoolean("valid", false)),
                                    activeDirection = l.optString("valid_indication").takeIf { it.isNotBlank() }
                                ))
                            }
                            if (lanes.isNotEmpty()) break
                        }
                    }
                }

                // Blank strings become null. durationSeconds truncates the weighted duration, so
                // 148.9 becomes 148, and trafficFactor defaults to 1.0 when applyTrafficFactors
                // didn't set it.
                result += StepRoadLabel(
                    name              = s.optString("name").takeIf { it.isNotBlank() },
                    ref               = s.optString("ref").takeIf { it.isNotBlank() },
                    exits             = s.optString("exits").takeIf { it.isNotBlank() },
                    destinations      = s.optString("destinations").takeIf { it.isNotBlank() },
                    bannerManeuverType = maneuverType,
                    bannerManeuverModifier = maneuverModifier,
                        bannerPrimaryText = primaryText,
                    bannerSecondaryText = secondaryText,
                    bannerRef         = primarySub,
                    bannerExit        = primaryExit,
                    distanceMeters    = s.optDouble("distance", 0.0),
                    durationSeconds   = s.optDouble("duration", 0.0).toLong(),
                    trafficFactor     = s.optDouble("traffic_factor", 1.0),
                    lanes             = lanes
                )
            }
        }
        return result
    }
}
