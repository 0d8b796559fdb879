package app.driver.grpc

import android.util.Log
import com.brirotix.driver.BackendConfig
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.RideOffer
import com.brirotix.driver.shared.models.RoutePoint
import com.brirotix.driver.shared.models.VehicleDetail
import driver.v1.DriverOuterClass.RideActionRequest
import driver.v1.DriverOuterClass.RideActionResponse
import driver.v1.DriverServiceGrpcKt
import driver.v1.acceptRideRequest
import driver.v1.cancelRideRequest
import driver.v1.getOffersRequest
import driver.v1.location
import driver.v1.nearbyDriversRequest
import driver.v1.rejectRideRequest
import driver.v1.routePoint
import driver.v1.updateDriverLocationRequest
import driver.v1.updateDriverStatusRequest
import io.grpc.ManagedChannel
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.StatusRuntimeException
import io.grpc.okhttp.OkHttpChannelBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * gRPC client for driver.v1.DriverService.
 *
 * Channel health strategy:
 *   - enableRetry() + per-method retry policies configured in the default service config
 *   - transport errors (UNAVAILABLE/DEADLINE_EXCEEDED/INTERNAL/UNKNOWN or IOException) → channel reset + one retry
 *   - Static registry of live instances
 */
class DriverGrpcClient {

    // ── Static registry of live instances (weakly held) ──

    companion object {
        /**
         * The set holds clients weakly, so an entry disappears once its client is otherwise
         * unreachable; nothing here removes one. Hold the set's lock while iterating it, as
         * Collections.synchronizedSet requires.
         */
        val clients: MutableSet<DriverGrpcClient> = Collections.synchronizedSet(
            Collections.newSetFromMap(WeakHashMap())
        )

        // Feature flag, off by default
        @Volatile var enabled: Boolean = false

        /** When DriverNetworkCallback last idled the channels (ms since epoch). */
        val lastEventMs = AtomicLong(0)

        // Sequential counter for request IDs
        private val requestCounter = AtomicLong(0)
    }

    private val host = BackendConfig.grpcHost ?: "driver-api.example"
    private val port = BackendConfig.grpcPort ?: 50051

    /**
     * Every new client registers itself here during construction.
     */
    init { clients.add(this) }

    var channel: ManagedChannel? = null
    private var stubOrNull: DriverServiceGrpcKt.DriverServiceCoroutineStub? = null
    /** The stub of the current channel; a channel is built here if a reset or reconnect left none. */
    val stub: DriverServiceGrpcKt.DriverServiceCoroutineStub
        @Synchronized get() { initChannel(); return stubOrNull!! }

    @Volatile var connected = false

    // ── Channel setup with client-side retry ──────────────────────────────────

    @Synchronized
    fun initChannel() {
        // Makes the call a no-op while a channel exists; resetChannel clears the field first so
        // this builds a new one. @Synchronized is reentrant, so that nested call does not
        // deadlock.
        if (channel != null) return

        // Per-method retry policies
        val serviceConfig = mapOf(
            "methodConfig" to listOf(
                // GetOffers: up to 3 attempts with backoff
                mapOf(
                    "name" to listOf(mapOf("service" to "driver.v1.DriverService", "method" to "GetOffers")),
                    "retryPolicy" to mapOf(
                        "maxAttempts" to 3.0,
                        "initialBackoff" to "1s",
                        "maxBackoff" to "10s",
                        "backoffMultiplier" to 2.0,
                        "retryableStatusCodes" to listOf("UNAVAILABLE")
                    ),
                    "timeout" to "10s"
                ),
                // UpdateDriverStatus (go online / go offline): 3 attempts with backoff, 15s timeout
                mapOf(
                    "name" to listOf(mapOf("service" to "driver.v1.DriverService", "method" to "UpdateDriverStatus")),
                    "retryPolicy" to mapOf(
                        "maxAttempts" to 3.0,
                        "initialBackoff" to "1s",
                        "maxBackoff" to "10s",
                        "backoffMultiplier" to 2.0,
                        "retryableStatusCodes" to listOf("UNAVAILABLE")
                    ),
                    "timeout" to "15s"
                ),
                // UpdateDriverLocation: 2 attempts, short timeout
                mapOf(
                    "name" to listOf(mapOf("service" to "driver.v1.DriverService", "method" to "UpdateDriverLocation")),
                    "retryPolicy" to mapOf(
                        "maxAttempts" to 2.0,
                        "initialBackoff" to "0.5s",
                        "maxBackoff" to "5s",
                        "backoffMultiplier" to 2.0,
                        "retryableStatusCodes" to listOf("UNAVAILABLE")
                    ),
                    "timeout" to "5s"
                ),
                // GetActiveRide: 3 attempts
                mapOf(
                    "name" to listOf(mapOf("service" to "driver.v1.DriverService", "method" to "GetActiveRide")),
                    "retryPolicy" to mapOf(
                        "maxAttempts" to 3.0,
                        "initialBackoff" to "1s",
                        "maxBackoff" to "10s",
                        "backoffMultiplier" to 2.0,
                        "retryableStatusCodes" to listOf("UNAVAILABLE")
                    ),
                    "timeout" to "10s"
                ),
                // GetDriver + GetVehicles: 3 attempts, 10s timeout
                mapOf(
                    "name" to listOf(
                        mapOf("service" to "driver.v1.DriverService", "method" to "GetDriver"),
                        mapOf("service" to "driver.v1.DriverService", "method" to "GetVehicles")
                    ),
                    "retryPolicy" to mapOf(
                        "maxAttempts" to 3.0,
                        "initialBackoff" to "1s",
                        "maxBackoff" to "10s",
                        "backoffMultiplier" to 2.0,
                        "retryableStatusCodes" to listOf("UNAVAILABLE")
                    ),
                    "timeout" to "10s"
                )
            )
        )

        // TLS channel. It pings every 20 s even with no calls and drops the transport if a ping
        // gets no answer within 8 s. Inbound messages are capped at 4 * 1024 * 1024 = 4,194,304
        // bytes. Service-config numbers are Doubles because gRPC reads the map as parsed JSON.
        // With maxAttempts 3, initialBackoff 1s and multiplier 2, an UNAVAILABLE call waits a
        // random delay of up to 1 s, then up to 2 s. These retries run inside one block() call, so
        // with callWithRetry's extra call a method can reach 6 attempts.
        val newChannel = OkHttpChannelBuilder.forAddress(host, port)
            // Plaintext only where BackendConfig asks for it, for a backend on loopback.
            .apply { if (BackendConfig.grpcPlaintext) usePlaintext() else useTransportSecurity() }
            .keepAliveWithoutCalls(true)
            .keepAliveTime(20, TimeUnit.SECONDS)
            .keepAliveTimeout(8, TimeUnit.SECONDS)
            .idleTimeout(5, TimeUnit.MINUTES)
            .maxInboundMessageSize(4 * 1024 * 1024)
            // Client-side retry — only fires on UNAVAILABLE
            .enableRetry()
            .defaultServiceConfig(serviceConfig)
            // Use only the default service config above
            .disableServiceConfigLookUp()
            .build()

        // Channel and stub are assigned together under the lock, so the stub always targets the
        // current channel.
        channel = newChannel
        stubOrNull = DriverServiceGrpcKt.DriverServiceCoroutineStub(newChannel)
    }

    @Synchronized
    private fun resetChannel() {
        try {
            // shutdown() is not shutdownNow(), so calls already on the old channel may still
            // finish.
            channel?.shutdown()
        } catch (e: Exception) {
            // Shutdown failures are ignored; a fresh channel replaces the old one
        }
        channel = null
        stubOrNull = null
        initChannel()
    }

    // ── Error handling wrapper ───────────────────────────────────────────────

    /**
     * Runs a gRPC call. On transport-level errors (UNAVAILABLE, DEADLINE_EXCEEDED,
     * INTERNAL, UNKNOWN) or an IOException, resets the channel and retries once.
     * Application-level errors (NOT_FOUND, PERMISSION_DENIED, etc.) propagate
     * immediately without retry.
     */
    suspend fun <T> callWithRetry(block: suspend () -> T): T {
        return try {
            // Inside the try so the channel is built lazily on the first call and rebuilt on the
            // next call after a reset.
            initChannel()
            block()
        } catch (e: Exception) {
            // Extract gRPC status — catches both StatusRuntimeException and StatusException
            val statusCode = when (e) {
                is StatusRuntimeException -> e.status.code
                is StatusException -> e.status.code
                else -> null
            }
            when (statusCode) {
                Status.Code.UNAVAILABLE,
                Status.Code.DEADLINE_EXCEEDED,
                Status.Code.INTERNAL,
                Status.Code.UNKNOWN -> {
                    // Transport-level error: channel is broken, reset and retry once
                    Log.w("DriverGrpcClient", "gRPC transport error (${e.message}) \u2014 resetting channel and retrying")
                    resetChannel()
                    // Only one retry: an exception from this second call propagates unchanged.
                    block()
                }
                // Coroutine cancellation, including the timeouts around each call, lands here and
                // is rethrown, not retried.
                null -> {
                    // Non-gRPC exception: an IOException is treated as a transport error
                    if (e is IOException) {
                        Log.w("DriverGrpcClient", "gRPC transport error (${e.message}) \u2014 resetting channel and retrying")
                        resetChannel()
                        block()
                    } else {
                        throw e
                    }
                }
                else -> {
                    // Application-level error — retry would be wrong (NOT_FOUND, etc.)
                    throw e
                }
            }
        }
    }

    // ── GetOffers ─────────────────────────────────────────────────────────────

    /**
     * Fetch pending ride offers. Returns an empty list if the call does not finish within 10 s.
     */
    suspend fun fetchList(driverId: String): List<RideOffer> = withTimeoutOrNull(10_000L) {
        // Timeouts yield an empty list, but other errors propagate. The 10 s limit covers both
        // attempts, so a retry after a full 10 s deadline has little or no time left.
        callWithRetry {
            stub!!.getOffers(getOffersRequest { this.driverId = driverId }).offersList.map { it.toRideOffer() }
        }
    } ?: emptyList()

    // ── AcceptOffer ───────────────────────────────────────────────────────────

    suspend fun sendAfterDelay(driverId: String, rideId: String, offerId: String) {
        // Returns without error if the accept does not finish within 10 s.
        withTimeoutOrNull(10_000L) {
            callWithRetry {
                val resp = stub!!.acceptRide(acceptRideRequest {
                    this.driverId = driverId
                    this.rideId = rideId
                    this.offerId = offerId
                })
                if (!resp.success) throw ApiException(400, resp.errorMessage)
                // Unit discards the response so callWithRetry returns Unit.
                Unit
            }
        }
    }

    // ── RejectRide (cancel / reject) ──────────────────────────────────────────

    suspend fun sendStatus(driverId: String, rideId: String, reason: String) {
        // Returns without error if the request does not finish within 10 s.
        withTimeoutOrNull(10_000L) {
            callWithRetry {
                stub!!.rejectRide(rejectRideRequest {
                    this.driverId = driverId
                    this.rideId = rideId
                    this.reason = reason
                })
                Unit
            }
        }
    }

    // ── UpdateDriverLocation ──────────────────────────────────────────────────

    /**
     * Pushes the driver's location. Gives up silently after 5 s; other errors
     * from the call propagate to the caller.
     */
    suspend fun reportLocation(
        driverId:    String,
        lat:         Double,
        lng:         Double,
        heading:     Int,
        speed:       Float? = null,
        accuracy:    Double? = null,
        altitude:    Double? = null,
        provider:    String? = null,
        routePoints: List<RoutePoint>? = null,
        remainingDistanceM: Double? = null,
        remainingDurationS: Double? = null,
        tripPhase:   String? = null,
    ) {
        // The outer 5 s matches the method-config timeout, so a retry after DEADLINE_EXCEEDED is
        // cut short.
        withTimeoutOrNull(5_000L) {
            callWithRetry {
                stub!!.updateDriverLocation(
                    updateDriverLocationRequest {
                        this.driverId  = driverId
                        this.lat       = lat
                        this.lng       = lng
                        this.heading   = heading
                        // Optional fields are set only when non-null; otherwise they keep the
                        // proto defaults.
                        speed?.let    { this.speed    = it }
                        accuracy?.let { this.accuracy = it }
                        altitude?.let { this.altitude = it }
                        provider?.let { this.provider = it }
                        // Route points are appended in order; null or an empty list sends none.
                        routePoints?.forEach { rp ->
                            driverRoute.add(routePoint { this.lat = rp.lat; this.lng = rp.lng })
                        }
                        // The flat message has no fields for the trip's progress; the nested
                        // Location carries them beside the same position.
                        this.location = location {
                            this.lat     = lat
                            this.lng     = lng
                            this.heading = heading
                            speed?.let              { this.speed              = it }
                            remainingDistanceM?.let { this.remainingDistanceM = it }
                            remainingDurationS?.let { this.remainingDurationS = it }
                            tripPhase?.let          { this.tripPhase          = it }
                        }
                    }
                )
                Unit
            }
        }
    }

    // ── GoOnline / GoOffline (UpdateDriverStatus) ─────────────────────────────

    /**
     * Updates the driver's status; the whole call, retries included, is limited to 15 s.
     */
    suspend fun setOnline(driverId: String, isAvailable: Boolean) {
        // Unlike the other calls, this throws TimeoutCancellationException after 15 s instead of
        // returning quietly.
        withTimeout(15_000L) {
            callWithRetry {
                stub!!.updateDriverStatus(
                    updateDriverStatusRequest {
                        this.driverId      = driverId
                        this.isOnline      = isAvailable
                        this.isAvailable   = isAvailable
                    }
                )
                Unit
            }
        }
    }

    // ── Members the view models, the offline worker and the trip screen call ──

    /** Cleared when the driver goes offline; the channel itself stays until [shutdown]. */
    @Volatile var active = true

    /** Set while the app is in the background; the foreground observer clears it on resume. */
    @Volatile var inBackground = false

    /** Pending offers for the driver (GetOffers); unlike [fetchList], errors and timeouts propagate. */
    suspend fun fetchOffer(driverId: String): List<RideOffer> = OffersLoader(this, driverId).load()

    /** The driver's ride in progress (GetActiveRide), or null when there is none. */
    suspend fun getActiveRide(driverId: String): ActiveRide? = ActiveRideLoader(this, driverId).run()

    suspend fun getVehicles(driverId: String): List<VehicleDetail> = VehiclesLoader(this, driverId).load()

    /** The online drivers within [radiusKm] of a point (NearbyDrivers). */
    suspend fun nearbyDrivers(lat: Double, lng: Double, radiusKm: Double): List<RoutePoint> = callWithRetry {
        stub.nearbyDrivers(nearbyDriversRequest { this.lat = lat; this.lng = lng; this.radiusKm = radiusKm })
            .driversList.map { RoutePoint(it.lat, it.lng) }
    }

    /** Road route between two points (GetRoute); null when the call fails. */
    suspend fun requestRoute(startLat: Double, startLng: Double, endLat: Double, endLng: Double): RouteResult? =
        RouteLoader(this, startLat, startLng, endLat, endLng).load()

    /** Takes the offered ride (AcceptRide); the backend's refusal becomes ApiException 400. */
    suspend fun acceptRide(driverId: String, rideId: String): ActiveRide? = callWithRetry {
        val resp = stub.acceptRide(acceptRideRequest { this.driverId = driverId; this.rideId = rideId })
        if (!resp.success) throw ApiException(400, resp.errorMessage)
        if (resp.hasRide()) RideMapper.toActiveRide(resp.ride) else null
    }

    suspend fun arriveAtPickup(driverId: String, rideId: String): ActiveRide? =
        rideAction(driverId, rideId) { stub.arrivedAtPickup(it) }

    suspend fun startRide(driverId: String, rideId: String): ActiveRide = StartRideLoader(this, driverId, rideId).start()

    suspend fun completeRide(driverId: String, rideId: String): ActiveRide? =
        rideAction(driverId, rideId) { stub.completeRide(it) }

    /**
     * Cancels the ride (CancelRide). Limited to 15 s here, because the offline worker wraps the
     * other ride actions in that limit but calls this one bare.
     */
    suspend fun cancelRide(driverId: String, rideId: String, reason: String) {
        withTimeout(15_000L) {
            callWithRetry {
                val resp = stub.cancelRide(cancelRideRequest {
                    this.driverId = driverId
                    this.rideId = rideId
                    this.reason = reason
                })
                if (!resp.success) throw ApiException(400, resp.errorMessage)
            }
        }
    }

    /** Goes online (available) or offline. */
    suspend fun updateStatus(driverId: String, online: Boolean) = setOnline(driverId, online)

    /** Sends one ride-status RPC; a refusal becomes ApiException 400, as in [StartRideLoader]. */
    private suspend fun rideAction(
        driverId: String,
        rideId: String,
        call: suspend (RideActionRequest) -> RideActionResponse,
    ): ActiveRide? = callWithRetry {
        val resp = call(RideActionRequest.newBuilder().setDriverId(driverId).setRideId(rideId).build())
        if (!resp.success) throw ApiException(400, resp.errorMessage)
        if (resp.hasRide()) RideMapper.toActiveRide(resp.ride) else null
    }

    /** The driver's live events (StreamDriverEvents), one [DriverEvent] per server message. */
    fun fetchDriverEvents(driverId: String): Flow<DriverEvent> = flow {
        DriverEventStreamCollector(this@DriverGrpcClient, driverId).collectInto(this)
    }

    /**
     * Follows the driver's live events until the stream ends or the caller is cancelled.
     * [onConnected] runs once, on the first event: the backend opens every stream with a heartbeat.
     */
    suspend fun subscribe(driverId: String, onConnected: () -> Unit, onEvent: suspend (DriverEvent) -> Unit) {
        var first = true
        fetchDriverEvents(driverId).collect { event ->
            if (first) { first = false; onConnected() }
            onEvent(event)
        }
    }

    /** Replaces the channel, e.g. after the event stream stalled; calls in flight may finish. */
    fun reset() = resetChannel()

    /**
     * Drops the channel at once, which ends a running event stream so its owner reconnects; the
     * next call builds a new channel.
     */
    @Synchronized
    fun reconnect() {
        channel?.shutdownNow()
        channel = null
        stubOrNull = null
    }

    /** Closes the channel; the stream's next subscribe announces online again. */
    @Synchronized
    fun shutdown() {
        connected = false
        channel?.shutdown()
        channel = null
        stubOrNull = null
    }
}
