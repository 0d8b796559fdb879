// Part of the stand-in of the dispatch backend (see DispatchBackend.kt): driver.v1.DriverService
// over gRPC, answering from BackendState.
package backend

import driver.v1.DriverOuterClass.AcceptRideRequest
import driver.v1.DriverOuterClass.AcceptRideResponse
import driver.v1.DriverOuterClass.ActiveRide
import driver.v1.DriverOuterClass.RoutePoint
import driver.v1.DriverOuterClass.CancelRideRequest
import driver.v1.DriverOuterClass.CancelRideResponse
import driver.v1.DriverOuterClass.DriverStreamDown
import driver.v1.DriverOuterClass.DriverStreamUp
import driver.v1.DriverOuterClass.GetActiveRideRequest
import driver.v1.DriverOuterClass.QueuePosition
import driver.v1.DriverOuterClass.GetActiveRideResponse
import driver.v1.DriverOuterClass.GetOffersRequest
import driver.v1.DriverOuterClass.GetOffersResponse
import driver.v1.DriverOuterClass.GetRouteRequest
import driver.v1.DriverOuterClass.GetRouteResponse
import driver.v1.DriverOuterClass.GetVehiclesRequest
import driver.v1.DriverOuterClass.GetVehiclesResponse
import driver.v1.DriverOuterClass.Heartbeat
import driver.v1.DriverOuterClass.NearbyDriversRequest
import driver.v1.DriverOuterClass.NearbyDriversResponse
import driver.v1.DriverOuterClass.Passenger
import driver.v1.DriverOuterClass.RejectRideRequest
import driver.v1.DriverOuterClass.RejectRideResponse
import driver.v1.DriverOuterClass.RideActionRequest
import driver.v1.DriverOuterClass.RideActionResponse
import driver.v1.DriverOuterClass.RideLocation
import driver.v1.DriverOuterClass.RideOffer
import driver.v1.DriverOuterClass.RideUpdate
import driver.v1.DriverOuterClass.UpdateDriverLocationRequest
import driver.v1.DriverOuterClass.UpdateDriverLocationResponse
import driver.v1.DriverOuterClass.UpdateDriverStatusRequest
import driver.v1.DriverOuterClass.UpdateDriverStatusResponse
import driver.v1.DriverOuterClass.Vehicle
import driver.v1.DriverServiceGrpcKt
import io.grpc.Status
import io.grpc.StatusException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.roundToLong

/**
 * The service. Ride actions the state refuses (a ride not offered to the driver, a step out of
 * order) answer success = false with the reason; an unknown driver is NOT_FOUND.
 */
class DriverServiceStandIn(
    private val state: BackendState,
    /** How often an open stream hears a heartbeat, so the app's stall watchdog keeps quiet. */
    private val heartbeatMs: Long = 15_000,
) : DriverServiceGrpcKt.DriverServiceCoroutineImplBase() {

    override suspend fun updateDriverStatus(request: UpdateDriverStatusRequest): UpdateDriverStatusResponse {
        // The status text, where sent, wins over the two flags: "offline" or "available"/"online".
        val online = if (request.status.isNotEmpty()) request.status != "offline" else request.isOnline
        val available = if (request.status.isNotEmpty()) request.status != "offline" else request.isAvailable
        // No going online in a vehicle still under review, refused with a code the app parses.
        val car = known { state.driver(request.driverId) }.let { d -> d.vehicles.firstOrNull { it.vehicle_id == d.activeVehicleId } ?: d.vehicles.firstOrNull() }
        if (online && car != null && car.status != "approved") throw StatusException(Status.FAILED_PRECONDITION.withDescription("vehicle_not_approved"))
        // Nor under the balance floor: the code, then the balance and the floor.
        val cents = state.balanceCents(request.driverId)
        if (online && cents < BackendState.FLOOR_CENTS) throw StatusException(Status.FAILED_PRECONDITION.withDescription(state.balanceBlocked(cents).toString()))
        known { state.setStatus(request.driverId, online, available) }
        return UpdateDriverStatusResponse.newBuilder().setSuccess(true).build()
    }

    override suspend fun updateDriverLocation(request: UpdateDriverLocationRequest): UpdateDriverLocationResponse {
        // Two shapes reach here: flat lat/lng, or a nested Location with the trip's progress.
        val (lat, lng) = if (request.hasLocation()) request.location.lat to request.location.lng else request.lat to request.lng
        known { state.setLocation(request.driverId, lat, lng) }
        if (request.hasLocation()) request.location.let {
            known { state.setTripProgress(request.driverId, it.remainingDistanceM, it.remainingDurationS, it.tripPhase) }
        }
        return UpdateDriverLocationResponse.newBuilder().setSuccess(true).build()
    }

    override suspend fun getOffers(request: GetOffersRequest): GetOffersResponse =
        GetOffersResponse.newBuilder().addAllOffers(state.offersFor(request.driverId).map { offer(it) }).build()

    override suspend fun acceptRide(request: AcceptRideRequest): AcceptRideResponse = try {
        val ride = state.accept(request.driverId, request.rideId)
        AcceptRideResponse.newBuilder().setSuccess(true).setRide(activeRide(ride)).build()
    } catch (e: RuntimeException) {
        AcceptRideResponse.newBuilder().setSuccess(false).setErrorMessage(e.message.orEmpty()).build()
    }

    override suspend fun rejectRide(request: RejectRideRequest): RejectRideResponse {
        val ok = runCatching { state.reject(request.driverId, request.rideId) }.isSuccess
        return RejectRideResponse.newBuilder().setSuccess(ok).build()
    }

    override suspend fun arrivedAtPickup(request: RideActionRequest) = action(request, BackendState.ARRIVED)

    override suspend fun startRide(request: RideActionRequest) = action(request, BackendState.STARTED)

    override suspend fun completeRide(request: RideActionRequest) = action(request, BackendState.COMPLETED)

    override suspend fun cancelRide(request: CancelRideRequest): CancelRideResponse = try {
        state.advance(request.driverId, request.rideId, BackendState.CANCELLED)
        CancelRideResponse.newBuilder().setSuccess(true).build()
    } catch (e: RuntimeException) {
        CancelRideResponse.newBuilder().setSuccess(false).setErrorMessage(e.message.orEmpty()).build()
    }

    private fun action(request: RideActionRequest, status: String): RideActionResponse = try {
        val ride = state.advance(request.driverId, request.rideId, status)
        RideActionResponse.newBuilder().setSuccess(true).setRide(activeRide(ride)).build()
    } catch (e: RuntimeException) {
        RideActionResponse.newBuilder().setSuccess(false).setErrorMessage(e.message.orEmpty()).build()
    }

    override suspend fun getActiveRide(request: GetActiveRideRequest): GetActiveRideResponse {
        val ride = state.activeRide(request.driverId)
        return GetActiveRideResponse.newBuilder().apply { if (ride != null) setRide(activeRide(ride)) }.build()
    }

    override suspend fun getVehicles(request: GetVehiclesRequest): GetVehiclesResponse {
        val vehicles = known { state.driver(request.driverId).vehicles.toList() }
        return GetVehiclesResponse.newBuilder().addAllVehicles(vehicles.map {
            Vehicle.newBuilder().setId(it.vehicle_id).setMake(it.make).setModel(it.model)
                .setYear(it.year.toString()).setColor(it.color).setPlate(it.license_plate).build()
        }).build()
    }

    /** A straight line from start to end, at town speed: the stand-in has no road network. */
    override suspend fun getRoute(request: GetRouteRequest): GetRouteResponse {
        val meters = BackendState.distanceKm(request.startLat, request.startLng, request.endLat, request.endLng) * 1000
        return GetRouteResponse.newBuilder()
            .setPolyline(encodePolyline(listOf(request.startLat to request.startLng, request.endLat to request.endLng)))
            .setDistanceMeters(meters)
            .setDurationSeconds(meters / SPEED_M_PER_S)
            .build()
    }

    /** The online drivers around the point, for the asking driver's map. */
    override suspend fun nearbyDrivers(request: NearbyDriversRequest): NearbyDriversResponse =
        NearbyDriversResponse.newBuilder().addAllDrivers(state.nearbyDrivers(request.lat, request.lng, request.radiusKm).map {
            RoutePoint.newBuilder().setLat(it.lat!!).setLng(it.lng!!).build()
        }).build()

    /**
     * The driver's live stream. Its first message names the driver (and may say "online");
     * the backend answers with a heartbeat once it listens for that driver's events, then
     * forwards each offer and ride update, with a heartbeat every [heartbeatMs].
     */
    override fun streamDriverEvents(requests: Flow<DriverStreamUp>): Flow<DriverStreamDown> = channelFlow {
        val driverId = CompletableDeferred<String>()
        launch {
            requests.collect { up ->
                when (up.statusUpdate) {
                    "online" -> known { state.setStatus(up.driverId, online = true, available = true) }
                    "offline" -> known { state.setStatus(up.driverId, online = false, available = false) }
                }
                driverId.complete(up.driverId)
            }
        }
        val events = state.events(driverId.await())
        // Undispatched, so the subscription exists before the first heartbeat tells the app it
        // is connected.
        launch(start = CoroutineStart.UNDISPATCHED) {
            events.collect { event ->
                send(when (event) {
                    is BackendState.Event.Offer -> DriverStreamDown.newBuilder().setRideOffer(offer(event.ride, driverId.await()))
                    is BackendState.Event.Update -> DriverStreamDown.newBuilder().setRideUpdate(
                        RideUpdate.newBuilder().setRide(activeRide(event.ride)).setRideId(event.ride.id).setStatus(event.ride.status)
                    )
                    is BackendState.Event.Queue -> DriverStreamDown.newBuilder().setQueuePosition(
                        QueuePosition.newBuilder().setVenueName(event.venue.name).setPosition(event.position)
                            .setQueueSize(event.size).setEstWaitMin((event.position - 1).coerceAtLeast(0) * event.venue.minutesPerRide)
                    )
                    is BackendState.Event.Notification -> DriverStreamDown.newBuilder().setDispatchNotification(event.json.toString())
                }.build())
            }
        }
        while (true) {
            send(DriverStreamDown.newBuilder().setHeartbeat(Heartbeat.getDefaultInstance()).build())
            delay(heartbeatMs)
        }
    }

    private fun offer(ride: BackendState.Ride, driverId: String = ride.offeredTo.orEmpty()): RideOffer {
        val trip = ride.trip
        val km = state.drivers[driverId]?.let { state.pickupKm(it, ride) } ?: 0.0
        return RideOffer.newBuilder()
            .setRideId(ride.id)
            .setPickup(location(trip.pickupLat, trip.pickupLng, trip.pickupAddress))
            .setDropoff(location(trip.dropoffLat, trip.dropoffLng, trip.dropoffAddress))
            .setDistanceKm(km)
            .setDurationMin(ceil(km * 1000 / SPEED_M_PER_S / 60).toInt())
            .setEstimatedFare(trip.price)
            .setPassengerName(trip.passengerName)
            .setRideType(trip.rideType)
            .setTripDistanceKm(trip.distance)
            .setTripDurationMin(trip.duration.roundToLong().toInt())
            .build()
    }

    private fun activeRide(ride: BackendState.Ride): ActiveRide {
        val trip = ride.trip
        return ActiveRide.newBuilder()
            .setId(ride.id)
            .setRideId(ride.id)
            .setStatus(ride.status)
            .setRideType(trip.rideType)
            .setPickup(location(trip.pickupLat, trip.pickupLng, trip.pickupAddress))
            .setDropoff(location(trip.dropoffLat, trip.dropoffLng, trip.dropoffAddress))
            .setPassenger(Passenger.newBuilder()
                .setFirstName(trip.passengerName.substringBefore(' '))
                .setLastName(trip.passengerName.substringAfter(' ', ""))
                .setPhoneNumber(ride.passengerPhone)
                .setRating(trip.passengerRating.toString()))
            .setEstimatedFare(trip.price)
            .addAllDriverRoute(driverRoute(ride))
            .build()
    }

    /**
     * The leg the driver has left to drive, as the dispatch side plans it: from the driver's last
     * reported position to the pickup until picked up, then to the drop-off. Empty without a position.
     */
    private fun driverRoute(ride: BackendState.Ride): List<RoutePoint> {
        val trip = ride.trip
        val driver = ride.driverId?.let { id -> runCatching { state.driver(id) }.getOrNull() }
        val lat = driver?.lat ?: return emptyList()
        val lng = driver.lng ?: return emptyList()
        val (toLat, toLng) = when (ride.status) {
            "accepted" -> trip.pickupLat to trip.pickupLng
            "started", "in_progress" -> trip.dropoffLat to trip.dropoffLng
            else -> return emptyList()
        }
        return listOf(RoutePoint.newBuilder().setLat(lat).setLng(lng).build(), RoutePoint.newBuilder().setLat(toLat).setLng(toLng).build())
    }

    private fun location(lat: Double, lng: Double, address: String) =
        RideLocation.newBuilder().setLat(lat).setLng(lng).setAddress(address).build()

    /** Runs [block], answering NOT_FOUND for an unknown driver. */
    private inline fun <T> known(block: () -> T): T = try {
        block()
    } catch (e: NoSuchElementException) {
        throw StatusException(Status.NOT_FOUND.withDescription(e.message))
    }

    companion object {
        /** 30 km/h, a town driving speed, for ETAs and route durations. */
        const val SPEED_M_PER_S = 30_000.0 / 3600

        /** Google's encoded polyline format at precision 5, as the app's route decoder reads it. */
        fun encodePolyline(points: List<Pair<Double, Double>>): String {
            val out = StringBuilder()
            var prevLat = 0L
            var prevLng = 0L
            for ((lat, lng) in points) {
                val eLat = Math.round(lat * 1e5)
                val eLng = Math.round(lng * 1e5)
                encodeValue(eLat - prevLat, out)
                encodeValue(eLng - prevLng, out)
                prevLat = eLat
                prevLng = eLng
            }
            return out.toString()
        }

        private fun encodeValue(delta: Long, out: StringBuilder) {
            var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (v >= 0x20) {
                out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                v = v shr 5
            }
            out.append((v + 63).toInt().toChar())
        }
    }
}
