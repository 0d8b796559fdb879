// Part of the stand-in of the dispatch backend (see DispatchBackend.kt): its in-memory state and
// dispatch rules, shared by the gRPC DriverService and the REST routes.
package backend

import com.brirotix.driver.shared.api.RerouteRequest
import com.brirotix.driver.shared.api.TopupRequest
import com.brirotix.driver.shared.models.DriverDocument
import com.brirotix.driver.shared.models.SupportMessage
import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleDetail
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Everything the backend knows, in memory. Every change goes through one lock, so a dispatch
 * decision always sees one consistent picture of drivers and rides. Events for a driver's open
 * stream go out through [events]; what the driver has not seen stays readable (GetOffers).
 */
class BackendState {
    class Driver(
        val id: String,
        val password: String,
        var firstName: String = "",
        var lastName: String = "",
        var phone: String = "",
        /** How far from the driver a pickup may be for the driver to be offered the ride; 0 is the system default. */
        var acceptanceRadiusKm: Double = 5.0,
        val vehicles: MutableList<VehicleDetail> = mutableListOf(),
    ) {
        var online = false
        var available = false
        var lat: Double? = null
        var lng: Double? = null
        /** The trip's progress as the app last sent it with a position: metres and seconds left, and the phase. */
        var remainingDistanceM = 0.0
        var remainingDurationS = 0.0
        var tripPhase = ""
        // What the REST side keeps about the driver beyond dispatch.
        var email = ""
        var licenseNumber = ""
        var licenseState = ""
        var imageUrl: String? = null
        var shamCashWallet = ""
        var bimoWallet = ""
        var activeVehicleId = ""
        val documents = mutableListOf<DriverDocument>()
        /** Online spells in epoch ms, oldest first; the last has no end while the driver is online. */
        val sessions = mutableListOf<Session>()
    }

    class Session(val start: Long, var end: Long? = null)

    /** A passenger's request and where it stands; [offeredTo] holds the driver it waits on. */
    class Ride(val id: String, var trip: TripRequest) {
        var status = REQUESTED
        /** When the ride reached [COMPLETED]; earnings count the ride from then. */
        var completedAt: Long? = null
        /** The route the driver last reported for the ride. */
        var route: RerouteRequest? = null
        var driverId: String? = null
        var offeredTo: String? = null
        val declinedBy = mutableSetOf<String>()
        /** The passenger's phone, when the request gave one (a TripRequest has no field for it). */
        var passengerPhone = ""
    }

    /** Something the backend tells a driver on the live stream. */
    sealed class Event {
        data class Offer(val ride: Ride) : Event()
        data class Update(val ride: Ride) : Event()
        /** The driver's place in [venue]'s line of [size]; 0 once the driver has left it. */
        data class Queue(val venue: Venue, val position: Int, val size: Int) : Event()
        /** A dispatch notification: JSON with its "type" and payload, as the app parses it. */
        data class Notification(val json: JsonObject) : Event()
    }

    /** A pickup venue (an airport, a station) where available drivers wait in line, first come first served. */
    class Venue(val name: String, val lat: Double, val lng: Double, val radiusKm: Double, val minutesPerRide: Int = 5) {
        /** Driver ids, the first in line first. */
        val line = mutableListOf<String>()
    }

    val drivers = ConcurrentHashMap<String, Driver>()
    val venues = CopyOnWriteArrayList<Venue>()
    val rides = LinkedHashMap<String, Ride>()
    /** Support messages per driver id, newest last; the REST side reads and writes them. */
    val messages = ConcurrentHashMap<String, MutableList<SupportMessage>>()
    /** Top-up requests per driver id, oldest first. */
    val topups = ConcurrentHashMap<String, MutableList<TopupRequest>>()
    /** REST bearer tokens, each naming the driver it was issued to. */
    val tokens = ConcurrentHashMap<String, String>()
    /** The route service and the traffic on its roads. */
    val navigation = NavigationRoutes()
    private val ids = AtomicLong()
    private val streams = ConcurrentHashMap<String, MutableSharedFlow<Event>>()

    fun addDriver(driver: Driver): Driver = driver.also { drivers[it.id] = it }

    fun driver(id: String): Driver = drivers[id] ?: throw NoSuchElementException("unknown driver $id")

    /** The next number for a message, top-up or document; one counter, so numbers never repeat. */
    fun nextId(): Long = ids.incrementAndGet()

    /**
     * Adds a message to the driver's support conversation, numbered and stamped now: "inbound"
     * is the driver writing to support, "outbound" support writing to the driver.
     */
    fun addMessage(driverId: String, direction: String, kind: String, body: String, code: String = ""): SupportMessage {
        val message = SupportMessage(nextId(), direction, kind, body, code, created_at = Instant.now().toString())
        messages.getOrPut(driver(driverId).id) { Collections.synchronizedList(mutableListOf()) } += message
        if (direction == "outbound") send(driverId, Event.Notification(buildJsonObject {
            put("type", "support_message")
            put("message", Json.encodeToJsonElement(SupportMessage.serializer(), message))
        }))
        return message
    }

    /** Changes the driver's profile at the backend (an operator's edit) and tells the driver's app. */
    @Synchronized
    fun changeProfile(driverId: String, change: Driver.() -> Unit) {
        driver(driverId).change()
        send(driverId, Event.Notification(buildJsonObject { put("type", "profile_updated") }))
    }

    /** Prepaid balance in cents: approved top-ups less the commission on every completed ride. */
    @Synchronized
    fun balanceCents(driverId: String): Long {
        val credited = topups[driverId].orEmpty().toList().filter { it.status == "approved" }.sumOf { it.amount_cents }
        return credited - rides.values.filter { it.driverId == driverId && it.completedAt != null }.sumOf { commissionCents(fareCents(it)) }
    }

    /** Why a driver under the balance floor may not be online, with the balance and the floor. */
    fun balanceBlocked(cents: Long) = buildJsonObject {
        put("type", "balance_blocked")
        put("balance_cents", cents)
        put("floor_cents", FLOOR_CENTS)
    }

    /** The driver's stream events; a driver with no stream open misses them, as on a real backend. */
    fun events(driverId: String): SharedFlow<Event> = streams.getOrPut(driverId) {
        MutableSharedFlow(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    private fun send(driverId: String, event: Event) {
        (events(driverId) as MutableSharedFlow<Event>).tryEmit(event)
    }

    @Synchronized
    fun setStatus(driverId: String, online: Boolean, available: Boolean) {
        val d = driver(driverId)
        // Going online opens a session, going offline closes it; repeats of either change none.
        val now = System.currentTimeMillis()
        if (online && !d.online) d.sessions += Session(now)
        if (!online && d.online) d.sessions.lastOrNull()?.end = now
        d.online = online
        d.available = online && available
        updateQueues()
    }

    @Synchronized
    fun setLocation(driverId: String, lat: Double, lng: Double) {
        val d = driver(driverId)
        d.lat = lat
        d.lng = lng
        updateQueues()
    }

    /**
     * Keeps each venue's line to the available drivers inside it, in the order they came, and
     * tells each driver in it, or just out of it, their place whenever the line changed.
     */
    private fun updateQueues() {
        for (v in venues) {
            val before = v.line.toList()
            val inside = drivers.values.filter { d -> d.available && d.lat != null && distanceKm(d.lat!!, d.lng!!, v.lat, v.lng) <= v.radiusKm }.map { it.id }
            v.line.retainAll { it in inside }
            v.line += inside.filter { it !in v.line }
            if (v.line != before) (before + v.line).distinct().forEach { send(it, Event.Queue(v, v.line.indexOf(it) + 1, v.line.size)) }
        }
    }

    @Synchronized
    fun setTripProgress(driverId: String, remainingDistanceM: Double, remainingDurationS: Double, tripPhase: String) {
        val d = driver(driverId)
        d.remainingDistanceM = remainingDistanceM
        d.remainingDurationS = remainingDurationS
        d.tripPhase = tripPhase
    }

    /** Records the passenger's request and offers it to the nearest driver who may take it. */
    @Synchronized
    fun requestRide(trip: TripRequest, passengerPhone: String = ""): Ride {
        val ride = Ride(trip.id.ifBlank { UUID.randomUUID().toString() }, trip)
        ride.passengerPhone = passengerPhone
        rides[ride.id] = ride
        offerNext(ride)
        return ride
    }

    /**
     * Offers [ride] to the nearest online, available driver without a ride, who has not declined
     * it and whose acceptance radius reaches the pickup; with none, the ride waits unoffered.
     */
    private fun offerNext(ride: Ride) {
        val busy = rides.values.filter { it.status in ACTIVE }.mapNotNull { it.driverId }.toSet()
        val next = drivers.values
            .filter { it.online && it.available && it.id !in busy && it.id !in ride.declinedBy && it.lat != null }
            .map { it to pickupKm(it, ride) }
            .filter { (d, km) -> km <= d.acceptanceRadiusKm.takeIf { it > 0 } ?: DEFAULT_RADIUS_KM }
            .minByOrNull { it.second }?.first
        ride.offeredTo = next?.id
        ride.status = if (next != null) OFFERED else REQUESTED
        if (next != null) send(next.id, Event.Offer(ride))
    }

    fun pickupKm(driver: Driver, ride: Ride): Double =
        distanceKm(driver.lat ?: 0.0, driver.lng ?: 0.0, ride.trip.pickupLat, ride.trip.pickupLng)

    /** The online drivers within [radiusKm] of a point, less the one standing on it: the driver asking from there. */
    @Synchronized
    fun nearbyDrivers(lat: Double, lng: Double, radiusKm: Double): List<Driver> = drivers.values.filter { d ->
        d.online && d.lat != null && distanceKm(d.lat!!, d.lng!!, lat, lng).let { it > 0.0 && it <= radiusKm }
    }

    @Synchronized
    fun offersFor(driverId: String): List<Ride> = rides.values.filter { it.status == OFFERED && it.offeredTo == driverId }

    @Synchronized
    fun activeRide(driverId: String): Ride? = rides.values.lastOrNull { it.driverId == driverId && it.status in ACTIVE }

    private fun ride(rideId: String): Ride = rides[rideId] ?: throw NoSuchElementException("unknown ride $rideId")

    /** The offered driver takes the ride; it becomes that driver's active ride. */
    @Synchronized
    fun accept(driverId: String, rideId: String): Ride {
        val ride = ride(rideId)
        check(ride.status == OFFERED && ride.offeredTo == driverId) { "ride $rideId is not offered to $driverId" }
        ride.driverId = driverId
        ride.offeredTo = null
        ride.status = ACCEPTED
        driver(driverId).available = false
        send(driverId, Event.Update(ride))
        updateQueues()
        return ride
    }

    /** The driver declines the offer; the ride goes to the next driver. */
    @Synchronized
    fun reject(driverId: String, rideId: String): Ride {
        val ride = ride(rideId)
        check(ride.status == OFFERED && ride.offeredTo == driverId) { "ride $rideId is not offered to $driverId" }
        ride.declinedBy += driverId
        offerNext(ride)
        return ride
    }

    /**
     * Moves the driver's ride to [status] when the ride stands in one of the statuses it may come
     * from; a finished ride frees the driver for the next offer.
     */
    @Synchronized
    fun advance(driverId: String, rideId: String, status: String): Ride {
        val ride = ride(rideId)
        check(ride.driverId == driverId) { "ride $rideId is not $driverId's" }
        check(ride.status in (FROM[status] ?: emptySet())) { "ride $rideId is ${ride.status}, cannot become $status" }
        ride.status = status
        if (status == COMPLETED) ride.completedAt = System.currentTimeMillis()
        if (status !in ACTIVE) driver(driverId).available = driver(driverId).online
        send(driverId, Event.Update(ride))
        // The ride's commission may take the balance under the floor: the driver is then offline.
        if (status == COMPLETED && driver(driverId).online) {
            val cents = balanceCents(driverId)
            if (cents < FLOOR_CENTS) {
                setStatus(driverId, online = false, available = false)
                send(driverId, Event.Notification(balanceBlocked(cents)))
            }
        }
        updateQueues()
        return ride
    }

    companion object {
        /** The radius of a driver who chose the system default (0), as the app shows it. */
        const val DEFAULT_RADIUS_KM = 10.0
        const val REQUESTED = "requested"
        const val OFFERED = "offered"
        const val ACCEPTED = "accepted"
        const val ARRIVED = "arrived"
        const val STARTED = "started"
        const val COMPLETED = "completed"
        const val CANCELLED = "cancelled"
        val ACTIVE = setOf(ACCEPTED, ARRIVED, STARTED)

        /** The share of each fare the backend takes from the driver's prepaid balance. */
        const val COMMISSION_PCT = 10.0
        /** A driver may owe up to this much commission and still go online. */
        const val FLOOR_CENTS = -1000

        fun fareCents(ride: Ride) = (ride.trip.price * 100).roundToLong()

        fun commissionCents(fareCents: Long) = (fareCents * COMMISSION_PCT / 100).roundToLong()

        private val FROM = mapOf(
            ARRIVED to setOf(ACCEPTED),
            STARTED to setOf(ACCEPTED, ARRIVED),
            COMPLETED to setOf(STARTED),
            CANCELLED to ACTIVE,
        )

        /** Great-circle distance on a sphere of the Earth's mean radius. */
        fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val rad = Math.PI / 180
            val a = sin((lat2 - lat1) * rad / 2).pow(2) +
                cos(lat1 * rad) * cos(lat2 * rad) * sin((lng2 - lng1) * rad / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }
    }
}
