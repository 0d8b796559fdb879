// Part of the stand-in of the dispatch backend (see DispatchBackend.kt): the driver REST API the
// app's DriverApiClient calls, answering from the same BackendState as the gRPC side.
package backend

import backend.BackendState.Companion.COMMISSION_PCT
import backend.BackendState.Companion.FLOOR_CENTS
import backend.BackendState.Companion.commissionCents
import backend.BackendState.Companion.fareCents
import com.brirotix.driver.shared.api.MapConfig
import com.brirotix.driver.shared.api.OnlineSessionsReport
import com.brirotix.driver.shared.api.RerouteRequest
import com.brirotix.driver.shared.api.TopupRequest
import com.brirotix.driver.shared.api.TopupRequestBody
import com.brirotix.driver.shared.models.AuthResponse
import com.brirotix.driver.shared.models.DriverBalance
import com.brirotix.driver.shared.models.DriverDocument
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.DriverProfileUpdate
import com.brirotix.driver.shared.models.DriverRegistrationRequest
import com.brirotix.driver.shared.models.EarningsSummary
import com.brirotix.driver.shared.models.LoginRequest
import com.brirotix.driver.shared.models.SetActiveVehicleResponse
import com.brirotix.driver.shared.models.SupportMessage
import com.brirotix.driver.shared.models.SupportSendResult
import com.brirotix.driver.shared.models.VehicleDetail
import com.brirotix.driver.shared.models.VehicleDocument
import com.brirotix.driver.shared.models.VehicleRequest
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters
import java.util.Collections
import java.util.UUID
import kotlin.math.abs
import kotlin.math.floor

/**
 * The REST routes. Login and registration hand out a bearer token; every path under
 * /v1/drivers/{id}/ and the support inbox want that token back, and a path naming another driver
 * than the token's answers 401, as does a missing or unknown token. Money is in cents, times are
 * UTC; "today" and "this week" (from Monday) are UTC days.
 */
class RestApi(private val state: BackendState) {

    fun addTo(routes: RestRoutes) {
        routes.add("POST", "/v1/drivers/register") { call -> register(decode(call, DriverRegistrationRequest.serializer())) }
        routes.add("POST", "/v1/drivers/login") { call -> login(decode(call, LoginRequest.serializer())) }
        routes.add("GET", "/v1/map-config") { call -> ok(MapConfig.serializer(), mapConfig("http://${call.headers.getValue("Host")}")) }

        own(routes, "GET", "/v1/drivers/{id}") { d, _ -> ok(DriverProfile.serializer(), profile(d)) }
        own(routes, "PUT", "/v1/drivers/{id}/profile") { d, call -> updateProfile(d, decode(call, DriverProfileUpdate.serializer())) }
        own(routes, "POST", "/v1/drivers/{id}/documents") { d, call -> uploadDocument(d, multipart(call)) }

        own(routes, "GET", "/v1/drivers/{id}/vehicles") { d, _ ->
            ok(ListSerializer(VehicleDetail.serializer()), synchronized(state) { d.vehicles.toList() })
        }
        own(routes, "POST", "/v1/drivers/{id}/vehicles") { d, call -> addVehicle(d, decode(call, VehicleRequest.serializer())) }
        own(routes, "GET", "/v1/drivers/{id}/vehicles/{vehicleId}") { d, call ->
            ok(VehicleDetail.serializer(), synchronized(state) { vehicle(d, call.params.getValue("vehicleId")) })
        }
        own(routes, "DELETE", "/v1/drivers/{id}/vehicles/{vehicleId}") { d, call -> deleteVehicle(d, call.params.getValue("vehicleId")) }
        own(routes, "POST", "/v1/drivers/{id}/vehicles/{vehicleId}/documents") { d, call ->
            uploadVehicleDocument(d, call.params.getValue("vehicleId"), multipart(call))
        }
        own(routes, "POST", "/v1/drivers/{id}/active-vehicle") { d, call -> setActiveVehicle(d, call) }

        own(routes, "GET", "/v1/drivers/{id}/balance") { d, _ -> ok(DriverBalance.serializer(), balance(d)) }
        own(routes, "GET", "/v1/drivers/{id}/earnings") { d, _ -> ok(EarningsSummary.serializer(), earnings(d)) }
        own(routes, "GET", "/v1/drivers/{id}/online-sessions") { d, call ->
            ok(OnlineSessionsReport.serializer(), onlineSessions(d, call.query["days"]?.toInt() ?: 1))
        }
        own(routes, "GET", "/v1/drivers/{id}/heatmap") { _, call ->
            RestReply(200, heatmap(number(call, "lat"), number(call, "lng"), call.query["rings"]?.toInt() ?: 1),
                "application/geo+json")
        }
        // Newest first: the earnings screen lists the first three.
        own(routes, "GET", "/v1/drivers/{id}/topup-requests") { d, _ ->
            ok(ListSerializer(TopupRequest.serializer()), state.topups[d.id].orEmpty().toList().asReversed())
        }
        own(routes, "POST", "/v1/drivers/{id}/topup-requests") { d, call -> postTopup(d, decode(call, TopupRequestBody.serializer())) }

        own(routes, "POST", "/v1/drivers/{id}/rides/{rideId}/reroute") { d, call ->
            reroute(d, call.params.getValue("rideId"), decode(call, RerouteRequest.serializer()))
        }
        own(routes, "PUT", "/v1/drivers/{id}/destination") { d, call -> updateDestination(d, call) }

        routes.add("POST", "/v1/support/messages") { call ->
            withDriver(call) { d ->
                val body = json.parseToJsonElement(call.body).jsonObject["body"]?.jsonPrimitive?.content.orEmpty()
                require(body.isNotBlank()) { "empty message" }
                val message = state.addMessage(d.id, "inbound", "chat", body)
                ok(SupportSendResult.serializer(), SupportSendResult(message.id, "sent", message.created_at), 201)
            }
        }
        // The conversation the driver opens: support's chat messages in it are then read (alerts by their ack).
        routes.add("GET", "/v1/support/messages") { call ->
            withDriver(call) { d ->
                inbox(d).filter { it.direction == "outbound" && it.kind == "chat" }.forEach { acknowledge(d, it.id) }
                ok(ListSerializer(SupportMessage.serializer()), inbox(d))
            }
        }
        // What support has written that the driver has not yet read or acknowledged.
        routes.add("GET", "/v1/support/messages/pending") { call ->
            withDriver(call) { d ->
                ok(ListSerializer(SupportMessage.serializer()), inbox(d).filter { it.direction == "outbound" && it.read_at == null })
            }
        }
        routes.add("POST", "/v1/support/messages/{messageId}/ack") { call ->
            withDriver(call) { d -> acknowledge(d, call.params.getValue("messageId").toLong()) }
        }
    }

    // ── Sign-in ──────────────────────────────────────────────────────────────

    private fun register(request: DriverRegistrationRequest): RestReply {
        require(request.email.isNotBlank() && request.password.isNotBlank()) { "email and password are required" }
        val driver = synchronized(state) {
            if (state.drivers.values.any { it.email.equals(request.email, ignoreCase = true) }) {
                return error(409, "email already registered")
            }
            state.addDriver(BackendState.Driver(UUID.randomUUID().toString(), request.password,
                request.first_name, request.last_name, request.phone_number)).apply {
                email = request.email
                licenseNumber = request.license_number
                licenseState = request.license_state
                request.vehicle?.let { vehicles += newVehicle(it) }
            }
        }
        return ok(AuthResponse.serializer(), AuthResponse(driver.id, issueToken(driver)), 201)
    }

    private fun login(request: LoginRequest): RestReply {
        // The app's phone form sends the phone number in the same field as the email form's address.
        val driver = state.drivers.values.firstOrNull {
            it.email.equals(request.email, ignoreCase = true) || (it.phone.isNotEmpty() && it.phone == request.email)
        }
        if (driver == null || driver.password != request.password) return error(401, "invalid email or password")
        return ok(AuthResponse.serializer(), AuthResponse(driver.id, issueToken(driver)))
    }

    private fun issueToken(driver: BackendState.Driver): String =
        UUID.randomUUID().toString().also { state.tokens[it] = driver.id }

    /** The driver the request's bearer token was issued to, or null. */
    private fun tokenDriver(call: RestCall): BackendState.Driver? {
        val auth = header(call, "Authorization") ?: return null
        if (!auth.startsWith("Bearer ")) return null
        return state.tokens[auth.removePrefix("Bearer ").trim()]?.let { state.drivers[it] }
    }

    private fun withDriver(call: RestCall, handler: (BackendState.Driver) -> RestReply): RestReply =
        tokenDriver(call)?.let(handler) ?: error(401, "missing or invalid token")

    /** A route under /v1/drivers/{id}/ that only the holder of that driver's token may call. */
    private fun own(routes: RestRoutes, method: String, pattern: String, handler: (BackendState.Driver, RestCall) -> RestReply) {
        routes.add(method, pattern) { call ->
            val driver = tokenDriver(call)
            if (driver == null || driver.id != call.params["id"]) error(401, "missing or invalid token")
            else handler(driver, call)
        }
    }

    // ── Profile and documents ────────────────────────────────────────────────

    private fun profile(d: BackendState.Driver): DriverProfile = synchronized(state) {
        DriverProfile(
            driver_id = d.id,
            first_name = d.firstName,
            last_name = d.lastName,
            email = d.email,
            phone_number = d.phone,
            status = if (d.online) "online" else "offline",
            image_url = d.imageUrl,
            license_number = d.licenseNumber,
            license_state = d.licenseState,
            active_vehicle_id = d.activeVehicleId,
            vehicle = d.vehicles.firstOrNull { it.vehicle_id == d.activeVehicleId },
            vehicles = d.vehicles.toList(),
            rideAcceptanceRadiusKm = d.acceptanceRadiusKm,
            sham_cash_wallet = d.shamCashWallet,
            bimo_wallet = d.bimoWallet,
            documents = d.documents.toList(),
        )
    }

    /** Sets what the update carries; null fields leave the profile as it is. */
    private fun updateProfile(d: BackendState.Driver, u: DriverProfileUpdate): RestReply {
        synchronized(state) {
            u.vehicle?.let { v ->
                val car = vehicle(d, v.vehicle_id)
                if (v.image_url != null) d.vehicles[d.vehicles.indexOf(car)] = car.copy(image_url = v.image_url)
            }
            u.first_name?.let { d.firstName = it }
            u.last_name?.let { d.lastName = it }
            u.email?.let { d.email = it }
            u.phone_number?.let { d.phone = it }
            u.license_number?.let { d.licenseNumber = it }
            u.license_state?.let { d.licenseState = it }
            u.image_url?.let { d.imageUrl = it }
            u.sham_cash_wallet?.let { d.shamCashWallet = it }
            u.bimo_wallet?.let { d.bimoWallet = it }
            // The radius is the one dispatch reads, so a change here changes which offers come; 0 asks for the default.
            u.rideAcceptanceRadiusKm?.let { require(it >= 0) { "radius must not be negative" }; d.acceptanceRadiusKm = it }
        }
        return ok(DriverProfile.serializer(), profile(d))
    }

    /** Stores the document for review; a new one of a kind replaces the old (a retake). */
    private fun uploadDocument(d: BackendState.Driver, form: Map<String, Part>): RestReply {
        val (kind, file) = documentParts(form)
        synchronized(state) {
            d.documents.removeAll { it.kind == kind }
            d.documents += DriverDocument("doc-${state.nextId()}", kind, name = file.filename, status = "pending",
                uploaded_at = Instant.now().toString())
        }
        return ok(DriverProfile.serializer(), profile(d))
    }

    // ── Vehicles ─────────────────────────────────────────────────────────────

    /** A vehicle waits for review until someone at the backend approves it. */
    private fun newVehicle(r: VehicleRequest) = VehicleDetail(UUID.randomUUID().toString(), r.make, r.model, r.year,
        r.color, r.license_plate.orEmpty(), status = "pending")

    private fun vehicle(d: BackendState.Driver, vehicleId: String): VehicleDetail =
        d.vehicles.firstOrNull { it.vehicle_id == vehicleId } ?: throw NoSuchElementException("unknown vehicle $vehicleId")

    private fun addVehicle(d: BackendState.Driver, r: VehicleRequest): RestReply {
        require(r.make.isNotBlank() && r.model.isNotBlank()) { "make and model are required" }
        val car = newVehicle(r)
        synchronized(state) { d.vehicles += car }
        return ok(VehicleDetail.serializer(), car, 201)
    }

    private fun deleteVehicle(d: BackendState.Driver, vehicleId: String): RestReply {
        synchronized(state) {
            d.vehicles.remove(vehicle(d, vehicleId))
            if (d.activeVehicleId == vehicleId) d.activeVehicleId = ""
        }
        return RestReply(204)
    }

    private fun uploadVehicleDocument(d: BackendState.Driver, vehicleId: String, form: Map<String, Part>): RestReply {
        val (kind, file) = documentParts(form, typed = false)
        val car = synchronized(state) {
            val old = vehicle(d, vehicleId)
            val doc = VehicleDocument("vdoc-${state.nextId()}", kind, name = file.filename, uploaded_at = Instant.now().toString())
            old.copy(documents = old.documents.filter { kind.isBlank() || it.kind != kind } + doc).also { d.vehicles[d.vehicles.indexOf(old)] = it }
        }
        return ok(VehicleDetail.serializer(), car)
    }

    private fun setActiveVehicle(d: BackendState.Driver, call: RestCall): RestReply {
        val vehicleId = json.parseToJsonElement(call.body).jsonObject["vehicle_id"]?.jsonPrimitive?.content.orEmpty()
        val car = synchronized(state) { vehicle(d, vehicleId).also { d.activeVehicleId = it.vehicle_id } }
        return ok(SetActiveVehicleResponse.serializer(), SetActiveVehicleResponse(true, car.vehicle_id, car))
    }

    // ── Money ────────────────────────────────────────────────────────────────

    private fun completedRides(d: BackendState.Driver) = synchronized(state) {
        state.rides.values.filter { it.driverId == d.id && it.completedAt != null }
    }

    /**
     * Prepaid balance: approved top-ups less the commission on every completed ride. The driver
     * may go online until the balance falls below the floor.
     */
    private fun balance(d: BackendState.Driver): DriverBalance {
        val cents = state.balanceCents(d.id)
        return DriverBalance(d.id, cents.toInt(), FLOOR_CENTS, "USD", can_go_online = cents >= FLOOR_CENTS,
            low_balance = cents < LOW_BALANCE_CENTS, commission_pct = COMMISSION_PCT)
    }

    /** Fares by completion time; commission and net are over all rides, as the total is. */
    private fun earnings(d: BackendState.Driver): EarningsSummary {
        val today = startOfTodayMs()
        val week = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        val rides = completedRides(d)
        val todays = rides.filter { it.completedAt!! >= today }
        val weeks = rides.filter { it.completedAt!! >= week }
        val total = rides.sumOf { fareCents(it) }
        val commission = rides.sumOf { commissionCents(fareCents(it)) }
        return EarningsSummary(
            today_cents = todays.sumOf { fareCents(it) }.toInt(),
            week_cents = weeks.sumOf { fareCents(it) }.toInt(),
            total_cents = total.toInt(),
            ride_count_today = todays.size,
            ride_count_week = weeks.size,
            commission_cents = commission.toInt(),
            net_cents = (total - commission).toInt(),
        )
    }

    /** The request waits as "pending" until someone at the backend reviews the transfer. */
    private fun postTopup(d: BackendState.Driver, body: TopupRequestBody): RestReply {
        require(body.method in MAP_CONFIG.topup_methods) { "unknown top-up method ${body.method}" }
        require(body.amount_cents > 0) { "amount must be positive" }
        require(body.transfer_ref.isNotBlank()) { "transfer reference is required" }
        val topup = TopupRequest(state.nextId(), d.id, body.method, body.amount_cents, body.currency, body.transfer_ref,
            created_at = Instant.now().toString())
        state.topups.getOrPut(d.id) { Collections.synchronizedList(mutableListOf()) } += topup
        return ok(TopupRequest.serializer(), topup, 201)
    }

    // ── Online time and demand ───────────────────────────────────────────────

    /** Online seconds today and over the last [days] UTC days (today included), from the sessions. */
    private fun onlineSessions(d: BackendState.Driver, days: Int): OnlineSessionsReport {
        require(days >= 1) { "days must be at least 1" }
        val now = System.currentTimeMillis()
        val today = startOfTodayMs()
        return synchronized(state) {
            fun secondsSince(from: Long) = d.sessions.sumOf { maxOf(0L, (it.end ?: now) - maxOf(it.start, from)) } / 1000
            OnlineSessionsReport(
                online = d.online,
                onlineSince = if (d.online) d.sessions.last().start / 1000 else 0,
                todaySeconds = secondsSince(today),
                rangeSeconds = secondsSince(today - (days - 1) * DAY_MS),
            )
        }
    }

    /**
     * Demand around a point: ride pickups counted per square cell of [CELL_DEG] degrees, over the
     * cell holding the point and [rings] cells around it, as a GeoJSON FeatureCollection of cell
     * polygons with the pickup count and a weight relative to the busiest cell.
     */
    private fun heatmap(lat: Double, lng: Double, rings: Int): String {
        fun cell(v: Double) = floor(v / CELL_DEG).toLong()
        val (row, col) = cell(lat) to cell(lng)
        val counts = synchronized(state) { state.rides.values.map { cell(it.trip.pickupLat) to cell(it.trip.pickupLng) } }
            .filter { (r, c) -> abs(r - row) <= rings && abs(c - col) <= rings }
            .groupingBy { it }.eachCount()
        val busiest = counts.values.maxOrNull() ?: 1
        return buildJsonObject {
            put("type", "FeatureCollection")
            putJsonArray("features") {
                for ((key, count) in counts) add(buildJsonObject {
                    put("type", "Feature")
                    putJsonObject("properties") {
                        put("count", count)
                        put("weight", count.toDouble() / busiest)
                    }
                    putJsonObject("geometry") {
                        put("type", "Polygon")
                        val (s, w) = key.first * CELL_DEG to key.second * CELL_DEG
                        putJsonArray("coordinates") {
                            add(buildJsonArray {
                                for ((x, y) in listOf(w to s, w + CELL_DEG to s, w + CELL_DEG to s + CELL_DEG, w to s + CELL_DEG, w to s)) {
                                    add(buildJsonArray { add(JsonPrimitive(x)); add(JsonPrimitive(y)) })
                                }
                            })
                        }
                    }
                })
            }
        }.toString()
    }

    // ── Rides ────────────────────────────────────────────────────────────────

    /** Keeps the driver's reported route on the ride and moves the driver to where it starts. */
    private fun reroute(d: BackendState.Driver, rideId: String, request: RerouteRequest): RestReply {
        synchronized(state) {
            val ride = state.rides[rideId] ?: throw NoSuchElementException("unknown ride $rideId")
            check(ride.driverId == d.id) { "ride $rideId is not ${d.id}'s" }
            ride.route = request
            state.setLocation(d.id, request.latitude, request.longitude)
        }
        return RestReply(204)
    }

    /** The passenger's new destination becomes the dropoff of the driver's active ride. */
    private fun updateDestination(d: BackendState.Driver, call: RestCall): RestReply {
        val body = json.parseToJsonElement(call.body).jsonObject
        synchronized(state) {
            val ride = state.activeRide(d.id) ?: throw NoSuchElementException("${d.id} has no active ride")
            ride.trip = ride.trip.copy(
                dropoffLat = body.getValue("lat").jsonPrimitive.double,
                dropoffLng = body.getValue("lng").jsonPrimitive.double,
                dropoffAddress = body["address"]?.jsonPrimitive?.content.orEmpty(),
            )
        }
        return RestReply(204)
    }

    // ── Support ──────────────────────────────────────────────────────────────

    private fun inbox(d: BackendState.Driver): List<SupportMessage> =
        state.messages[d.id]?.let { synchronized(it) { it.toList() } }.orEmpty()

    /** Marks the driver's message read, once; the first reading time stays. */
    private fun acknowledge(d: BackendState.Driver, messageId: Long): RestReply {
        val list = state.messages[d.id] ?: throw NoSuchElementException("unknown message $messageId")
        synchronized(list) {
            val i = list.indexOfFirst { it.id == messageId }
            if (i < 0) throw NoSuchElementException("unknown message $messageId")
            if (list[i].read_at == null) list[i] = list[i].copy(read_at = Instant.now().toString())
        }
        return RestReply(204)
    }

    // ── Plumbing ─────────────────────────────────────────────────────────────

    /** One part of a multipart/form-data body; the file's bytes stand as text (see [multipart]). */
    class Part(val filename: String, val contentType: String, val content: String)

    /**
     * The parts of a multipart/form-data body by field name. The body arrives as UTF-8 text, so a
     * file's content is kept only as text; the stand-in stores what was sent, not the file.
     */
    private fun multipart(call: RestCall): Map<String, Part> {
        val type = header(call, "Content-Type").orEmpty()
        val boundary = type.substringAfter("boundary=", "").substringBefore(';').trim('"')
        require(type.startsWith("multipart/form-data") && boundary.isNotEmpty()) { "expected multipart/form-data" }
        return call.body.split("--$boundary").drop(1).takeWhile { !it.startsWith("--") }.associate { raw ->
            val head = raw.removePrefix("\r\n").substringBefore("\r\n\r\n").lines()
            // A part may carry more than one Content-Disposition line (name on one, filename on another).
            val disposition = head.filter { it.startsWith("Content-Disposition", ignoreCase = true) }.joinToString(";")
            val name = Regex("""\bname="?([^";]+)"?""").find(disposition)?.groupValues?.get(1).orEmpty()
            val filename = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1).orEmpty()
            val contentType = head.firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }
                ?.substringAfter(':')?.trim().orEmpty()
            name to Part(filename, contentType, raw.removePrefix("\r\n").substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }
    }

    /**
     * A document upload's kind (the "type" field) and file. The kind is required for a driver's
     * documents; the app sends a vehicle's documents untyped ([typed] false).
     */
    private fun documentParts(form: Map<String, Part>, typed: Boolean = true): Pair<String, Part> {
        val kind = form["type"]?.content.orEmpty()
        val file = form["file"]
        require((!typed || kind.isNotBlank()) && file != null && file.content.isNotEmpty()) { "type and file are required" }
        return kind to file
    }

    private fun number(call: RestCall, name: String): Double =
        requireNotNull(call.query[name]?.toDoubleOrNull()) { "$name is required" }

    private fun header(call: RestCall, name: String): String? =
        call.headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value

    private fun <T> decode(call: RestCall, serializer: KSerializer<T>): T = json.decodeFromString(serializer, call.body)

    private fun <T> ok(serializer: KSerializer<T>, value: T, status: Int = 200) =
        RestReply(status, json.encodeToString(serializer, value))

    private fun error(status: Int, message: String) = RestReply(status, buildJsonObject { put("error", message) }.toString())

    private fun startOfTodayMs() = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    companion object {
        private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

        const val LOW_BALANCE_CENTS = 500
        const val DAY_MS = 86_400_000L
        /** About a kilometre at these latitudes. */
        const val CELL_DEG = 0.01
        private const val STYLE = "https://demotiles.maplibre.org/style.json"

        /** MapLibre's public demo style for every mode, anywhere; the two wallets take top-ups. */
        val MAP_CONFIG = MapConfig(
            provider = "maplibre",
            style_url = STYLE,
            style_url_night = STYLE,
            style_url_idle = STYLE,
            style_url_nav = STYLE,
            fallback_style_url = STYLE,
            fallback_style_url_night = STYLE,
            fallback_style_url_idle = STYLE,
            topup_methods = listOf("sham_cash", "bimo"),
        )

        /**
         * The config as served: this server's own Damascus styles (TileRoutes), which carry the
         * drive screen's sources, with the demo style as the fallback.
         */
        fun mapConfig(base: String) = MAP_CONFIG.copy(
            style_url = "$base/styles/syria.json",
            style_url_night = "$base/styles/syria-night.json",
            style_url_idle = "$base/styles/syria.json",
            style_url_nav = "$base/styles/syria-nav.json",
        )
    }
}
