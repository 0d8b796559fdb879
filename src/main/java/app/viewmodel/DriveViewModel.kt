package app.viewmodel

import android.app.Application
import android.content.Intent
import android.location.Location
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.driver.grpc.DriverGrpcClient
import app.driver.screens.RideTaskRunner
import app.location.LocationResolver
import app.navigation.NavRoute
import app.navigation.NavigationManager
import app.storage.Storage
import app.vehicle.DriverApiClient
import com.brirotix.driver.LocationForegroundService
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.RideLocation
import com.brirotix.driver.shared.geo.GeocodingResult
import com.brirotix.driver.shared.models.RideOffer
import com.brirotix.driver.shared.models.SupportMessage
import com.brirotix.driver.shared.models.VehicleDetail
import com.brirotix.driver.shared.models.DriverBalance
import com.brirotix.driver.work.PendingDriverAction
import app.work.PendingActionScheduler
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * DriveViewModel — orchestrates the driver session lifecycle.
 *
 *  - initialize() may be called repeatedly; with the same (driverId, driverToken)
 *    pair it only re-wires the navigation callbacks unless no active vehicle is loaded.
 *
 *  - ActiveRideCollector is launched via initJob only while no such job is active.
 */
class DriveViewModel(application: Application) : AndroidViewModel(application) {

    internal val apiClient = DriverApiClient()
    internal val grpcClient = DriverGrpcClient()
    internal val locationResolver = LocationResolver(application)
    internal val rideRepository = DriverSessionStore(application)
    internal val storage = Storage(application)

    // ── State ─────────────────────────────────────────────────────────────────

    private val busy = MutableStateFlow(false)
    private val _online = MutableStateFlow(false)
    val online: StateFlow<Boolean> = _online.asStateFlow()

    private val _location = MutableStateFlow<Location?>(null)
    val location: StateFlow<Location?> = _location.asStateFlow()

    private val _activeRide = MutableStateFlow<ActiveRide?>(null)
    val activeRide: StateFlow<ActiveRide?> = _activeRide.asStateFlow()

    private val _incomingOffer = MutableStateFlow<RideOffer?>(null)
    val incomingOffer: StateFlow<RideOffer?> = _incomingOffer.asStateFlow()

    private val _dispatch = MutableStateFlow<Any?>(null)
    val dispatch: StateFlow<Any?> = _dispatch.asStateFlow()

    /**
     * Keyed by ride_id, with values compared against System.currentTimeMillis().
     */
    internal val offerDeadlines = ConcurrentHashMap<String, Long>()

    private val _transitioning = MutableStateFlow(false)
    val transitioning: StateFlow<Boolean> = _transitioning.asStateFlow()

    private val _alert = MutableStateFlow<String?>(null)
    val alert: StateFlow<String?> = _alert.asStateFlow()

    private val _rideStatus = MutableStateFlow<Any?>(null)

    private val _pendingAction = MutableStateFlow<Any?>(null)
    val pendingAction: StateFlow<Any?> = _pendingAction.asStateFlow()

    private val _supportMessage = MutableStateFlow<SupportMessage?>(null)
    val supportMessage: StateFlow<SupportMessage?> = _supportMessage.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    /** The ride sheet's "go offline after this trip" switch; a completed trip clears it. */
    val goOfflineAfterTrip = MutableStateFlow(false)

    private val _onlineDuration = MutableStateFlow(0L)
    val onlineDuration: StateFlow<Long> = _onlineDuration.asStateFlow()

    private val supportMessageQueue = ArrayDeque<SupportMessage>()

    val rideStatus: StateFlow<Any?> = _rideStatus.asStateFlow()

    internal val _driverState = MutableStateFlow<DriverState>(DriverState.Idle)
    val driverState: StateFlow<DriverState> = _driverState.asStateFlow()

    private val _driverRideRequest = MutableStateFlow<Any?>(null)
    val driverRideRequest: StateFlow<Any?> = _driverRideRequest.asStateFlow()

    private val _currentRoute = MutableStateFlow<List<NavRoute>>(emptyList())
    val currentRoute: StateFlow<List<NavRoute>> = _currentRoute.asStateFlow()

    private val _eta = MutableStateFlow(0L)
    val eta: StateFlow<Long> = _eta.asStateFlow()

    private val _vehicleChoice = MutableStateFlow<Any?>(null)
    val vehicleChoice: StateFlow<Any?> = _vehicleChoice.asStateFlow()

    private val _vehicles = MutableStateFlow<List<VehicleDetail>>(emptyList())
    private val _activeVehicle = MutableStateFlow<VehicleDetail?>(null)

    internal val recoveredRideIds = mutableSetOf<String>()

    init {
        // Started once per ViewModel, on the main dispatcher of viewModelScope.
        viewModelScope.launch { sessionStateCollector(this@DriveViewModel) }
    }

    private val _driverStats = MutableStateFlow<Any?>(null)
    val driverStats: StateFlow<Any?> = _driverStats.asStateFlow()

    /**
     * tryEmit succeeds while up to 8 emissions are pending for slow collectors. Beyond that it
     * returns false and the event is dropped.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    private val seenOfferIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val resolvedRideIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val offerAddresses = ConcurrentHashMap<String, Pair<String, String>>()

    // ── Session identity ──────────────────────────────────────────────────────
    internal var driverId: String? = null
    private var driverToken: String? = null

    // ── Coroutine jobs ────────────────────────────────────────────────────────
    internal var onlineJob: Job? = null
    private var offerPollJob: Job? = null
    internal var rideSyncJob: Job? = null
    private var initJob: Job? = null       // ActiveRideCollector
    internal var statusSyncJob: Job? = null
    private var locationJob: Job? = null
    internal var rerouteJob: Job? = null
    private var lastRerouteTime = 0L

    internal var lastLocation: Location? = null

    companion object {
        private val ACTIVE_STATUSES = setOf(
            "accepted", "arrived", "started", "in_progress",
            "driveToDropoff", "pickedUp"
        )
        /**
         * Both spellings of cancelled are treated as terminal.
         */
        private val TERMINAL_STATUSES = setOf("completed", "cancelled", "canceled")

        /** The terminal statuses under the name the stream and startup helpers use. */
        internal val finishedStatuses get() = TERMINAL_STATUSES
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Stores the session identity and wires the navigation callbacks.
     *
     * With the same driverId+token as before, vehicles, the ride collector and
     * stats are only refreshed while no active vehicle is loaded.
     */
    fun initialize(driverId: String, driverToken: String) {
        // Both values must match the previous call. The navigation callbacks below are re-wired on
        // every call regardless.
        val alreadyInitialized = this.driverId == driverId && this.driverToken == driverToken

        this.driverId = driverId
        this.driverToken = driverToken
        apiClient.authToken = driverToken

        // Wire navigation callbacks
        NavigationManager.stateListener = { clearRouteAfterDelay() }
        NavigationManager.onStateUpdate = { pushRoutePoints(it) }

        // Reloading runs for a new identity, or for the same one while no active vehicle is
        // loaded.
        if (!alreadyInitialized || _activeVehicle.value == null) {
            Log.d("DriveViewModel", "Initialized with driverId=$driverId")

            refreshDriverStatus()

            // Launch ActiveRideCollector only if it is not already running
            if (initJob?.isActive != true) {
                initJob = viewModelScope.launch(Dispatchers.IO) {
                    activeRideCollector(this@DriveViewModel)
                }
            }

            refreshStats()
            // What support wrote while the app was closed; the stream brings only what comes next.
            if (!alreadyInitialized) startSupportMessageCollector()
        }
    }

    internal fun refreshStats() {
        // With no driverId set, stats are not refreshed.
        val id = driverId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            refreshOnlineTimeJob(this@DriveViewModel, id)
        }
    }

    fun refreshInbox() {
        viewModelScope.launch(Dispatchers.IO) { refreshDataCoroutine(this@DriveViewModel) }
    }

    internal fun refreshDriverStatus() {
        val id = driverId ?: return
        viewModelScope.launch(Dispatchers.IO) { loadVehiclesJob(this@DriveViewModel, id) }
    }

    fun goOnline() {
        if (_online.value) {
            Log.d("DriveViewModel", "goOnline: already online, ignoring")
            return
        }
        // initialize() must have been called first. Otherwise only an alert is raised.
        if (driverId == null) { _alert.value = "Driver not initialized"; return }
        Log.d("DriveViewModel", "goOnline: going online")
        // pollActiveRideOnce skips its work while this flag is true.
        _transitioning.value = true

        // Clear stale state from the previous online session so the new
        // session starts from a clean slate.
        _incomingOffer.value = null
        _activeRide.value = null

        // Start the foreground service before launching coroutines.
        try {
            val ctx = getApplication<android.app.Application>()
            val serviceIntent = Intent(ctx, LocationForegroundService::class.java)
            // The inner catch logs start failures under the service tag. The outer one covers
            // failures in getting the context or building the intent.
            try {
                ctx.startForegroundService(serviceIntent)
            } catch (e: Exception) {
                android.util.Log.e("LocationFGService", "startForegroundService failed: ${e.message}", e)
            }
        } catch (e: Exception) {
            android.util.Log.e("DriveViewModel", "Failed to start foreground service: ${e.message}", e)
        }

        // Both jobs are cancelled before relaunching, so a repeated goOnline() never leaves
        // duplicate collectors running.
        onlineJob?.cancel()
        statusSyncJob?.cancel()

        onlineJob = viewModelScope.launch(Dispatchers.IO) {
            collectForegroundLocation()
        }

        statusSyncJob = viewModelScope.launch(Dispatchers.IO) {
            locationReporter(this, this@DriveViewModel)
        }

        val id = driverId
        if (id != null) {
            viewModelScope.launch(Dispatchers.IO) {
                goOnlineCoroutine(this@DriveViewModel, id)
            }
        }
    }

    fun goOffline() {
        if (!_online.value) {
            Log.d("DriveViewModel", "goOffline: already offline, ignoring")
            return
        }
        Log.d("DriveViewModel", "goOffline: going offline")
        _transitioning.value = true
        locationJob?.cancel()
        rideSyncJob?.cancel()
        _currentRoute.value = emptyList()
        _dispatch.value = null
        // This cancels offer polling and clears the vehicle choice. _incomingOffer itself is not
        // reset here.
        clearOffer()

        // Mark the gRPC client inactive; the channel itself is closed in onCleared().
        grpcClient.active = false

        val id = driverId
        if (id != null) {
            viewModelScope.launch(Dispatchers.IO) {
                goOfflineCoroutine(this@DriveViewModel, id)
            }
        }
    }

    fun startLocationUpdates() {
        // Cancelling before launching keeps at most one DriveEventsLoop alive.
        locationJob?.cancel()
        locationJob = viewModelScope.launch(Dispatchers.IO) {
            DriveEventsLoop(this@DriveViewModel, this).run()
        }
    }

    internal fun startOfferPoll() {
        // Cancelling before launching keeps at most one OfferPollLoop alive.
        offerPollJob?.cancel()
        offerPollJob = viewModelScope.launch(Dispatchers.IO) {
            offerPollLoop(this@DriveViewModel, 30_000L)
        }
    }

    internal fun startRideSync() {
        // Cancelling before launching keeps at most one RideSyncLoop alive.
        rideSyncJob?.cancel()
        rideSyncJob = viewModelScope.launch(Dispatchers.IO) {
            rideSyncLoop(this@DriveViewModel)
        }
    }

    internal fun startSupportMessageCollector() {
        viewModelScope.launch { SupportAlertsFetch(this@DriveViewModel).run() }
    }

    suspend fun checkOffers() {
        // Nothing is fetched while offline or while an offer is already shown, so at most one
        // offer is presented at a time.
        if (!_online.value || _incomingOffer.value != null) return
        // Skip offer polling while a ride is active.
        if (hasActiveRide()) {
            // While a ride is active, any pending offer is cleared and polling is skipped.
            _incomingOffer.value = null
            return
        }
        val id = driverId ?: return
        try {
            val offers = grpcClient.fetchOffer(id)
            Log.d("DriveViewModel", "checkOffers: ${offers.size} offers found")
            // Skip offers whose stored time has not passed yet
            val offer = offers.firstOrNull { (offerDeadlines[it.ride_id] ?: 0L) < System.currentTimeMillis() }
            if (offer != null) {
                Log.d("DriveViewModel", "Offer received: ${offer.ride_id}")
                _incomingOffer.value = resolveOfferAddresses(offer)
            }
        } catch (e: Exception) {
            Log.w("DriveViewModel", "checkOffers failed: ${e.message}")
        }
    }

    internal fun onSupportMessage(message: SupportMessage) {
        _events.tryEmit(Unit)
        val isVehicleReview = message.code == "vehicle_review"
        if (isVehicleReview) {
            refreshDriverStatus()
            VehicleReviewEvents.events.tryEmit(Unit)
        }
        val isTopupReview = message.code == "topup_review"
        if (isTopupReview) {
            refreshInbox()
            TopupReviewEvents.events.tryEmit(Unit)
        }
        // Only non-alert messages without a review code raise the unread count. Alerts and review
        // messages are shown one at a time via supportMessageQueue.
        if (message.kind != "alert" && !isVehicleReview && !isTopupReview) {
            _unreadCount.value = _unreadCount.value + 1
        } else {
            // Show the message now, or queue it behind the one already shown
            if (_supportMessage.value == null) {
                _supportMessage.value = message
            } else {
                supportMessageQueue.addLast(message)
            }
        }
    }

    internal suspend fun loadVehicles(id: String): VehicleDetail? {
        // If the gRPC call fails, the REST call is tried. A failure there propagates to the caller
        // and leaves the vehicle state unchanged.
        val vehicles = try {
            grpcClient.getVehicles(id)
        } catch (e: Exception) {
            Log.w("DriveViewModel", "loadVehicles: gRPC getVehicles failed (${e.message}), falling back to REST")
            apiClient.getVehicles(id)
        }
        _vehicles.value = vehicles
        Log.d("DriveViewModel", "loadVehicles: loaded ${vehicles.size} vehicles")
        // Prefer an approved (or not yet reviewed) vehicle, else the first one
        val active = vehicles.firstOrNull { it.status == "approved" || it.status.isEmpty() }
            ?: vehicles.firstOrNull()
        _activeVehicle.value = active
        Log.d("DriveViewModel", "loadVehicles: active vehicle = ${active?.make} ${active?.model}")
        return active
    }

    internal suspend fun pollActiveRideOnce() {
        // Polling is skipped while going online or offline, so a half-finished switch is not
        // overwritten.
        if (_transitioning.value) return
        val id = driverId ?: return
        try {
            // When no active ride is reported, the current state is left untouched.
            val ride = grpcClient.getActiveRide(id) ?: return
            Log.d("DriveViewModel", "ActiveRide poll: status=${ride.status}, ride_id=${ride.ride_id}, id=${ride.id}")
            // A terminal status clears the shown and stored ride, then restarts ride sync and
            // location updates.
            if (ride.status in TERMINAL_STATUSES) {
                Log.d("DriveViewModel", "Ride finished with status=${ride.status}")
                _activeRide.value = null
                rideRepository.clearActiveRideId()
                startRideSync()
                startLocationUpdates()
                return
            }
            // A ride is dropped here only if its status is not active and it carries neither
            // ride_id nor id. A ride with an unknown status but an id still goes on.
            if (ride.status !in ACTIVE_STATUSES && ride.ride_id == null && ride.id == null) return
            _incomingOffer.value = null
            // With neither id, rideId is empty, so the different-ride check and the recovery step
            // below are both bypassed.
            val rideId = ride.ride_id ?: ride.id ?: ""
            val current = _activeRide.value
            val currentRideId = current?.ride_id ?: current?.id ?: ""
            // While one ride is shown, a poll reporting a different non-empty id is ignored rather
            // than replacing it.
            if (current != null && currentRideId.isNotEmpty() && rideId.isNotEmpty() && currentRideId != rideId) {
                Log.w("DriveViewModel", "pollActiveRideOnce: ignoring different rideId=$rideId while currentRideId=$currentRideId")
                return
            }
            // A ride reported while none is shown is recovered once per ride id
            if (rideId.isNotEmpty() && rideId !in recoveredRideIds && _activeRide.value == null) {
                Log.w("DriveViewModel", "pollActiveRideOnce: recovering ride $rideId from previous session")
                recoveredRideIds.add(rideId)
                rideRepository.setActiveRideId(rideId)
            }
            // An auto-dispatched ride stops the ride sync loop before it is shown and stored.
            if (current == null) {
                Log.d("DriveViewModel", "Auto-dispatched ride detected: ${ride.ride_id ?: ride.id}")
                rideSyncJob?.cancel()
                _activeRide.value = resolveRideAddresses(ride)
                rideRepository.setActiveRideId(rideId)
                return
            }
            // If status and both ids are unchanged, nothing is emitted and addresses are not
            // resolved again.
            if (current.status == ride.status && current.ride_id == ride.ride_id && current.id == ride.id) return
            _activeRide.value = resolveRideAddresses(ride)
            // As on the stream: a queued ride action saved offline is synced once the poll brings its ride's new status.
            if (current.status != ride.status && _driverState.value == DriverState.SavedOffline) _driverState.value = DriverState.Synced
        } catch (e: Exception) {
            Log.w("DriveViewModel", "ActiveRide poll failed: ${e.message}")
        }
    }

    fun advanceSupportQueue() {
        val current = _supportMessage.value ?: return
        // The shown message is replaced by the next queued one before it is sent. With nothing
        // shown, this does nothing.
        _supportMessage.value = if (supportMessageQueue.isNotEmpty()) supportMessageQueue.removeFirst() else null
        viewModelScope.launch(Dispatchers.IO) { acknowledgeMessageCoroutine(this@DriveViewModel, current) }
    }

    fun hasActiveRide(): Boolean {
        val ride = _activeRide.value ?: return false
        val id = ride.ride_id ?: ride.id ?: return false
        // A blank id counts as no active ride, even if the status is active.
        if (id.isBlank()) return false
        return ride.status !in TERMINAL_STATUSES
    }

    fun pushRoutePoints(route: NavRoute?) {
        rerouteJob?.cancel(); rerouteJob = null
        val ride   = _activeRide.value ?: return
        val rideId = ride.ride_id ?: ride.id ?: return
        val id     = driverId ?: return

        val now = System.currentTimeMillis()
        // Pushes are throttled to one per 8 s. Example: pushes at t=0 and t=8000 go through, while
        // one at t=5000 is dropped. The pending reroute job is cancelled even when the call is
        // throttled.
        if (now - lastRerouteTime < 8_000L) return
        lastRerouteTime = now

        val first = route?.points?.firstOrNull()
        val previous = NavigationManager.previousLocation
        // Each coordinate falls back in turn from the first route point to the navigation previous
        // location to the last known location. If none exists, nothing is pushed.
        val lat = first?.lat ?: previous?.latitude ?: _location.value?.latitude ?: return
        val lng = first?.lng ?: previous?.longitude ?: _location.value?.longitude ?: return

        Log.i("DriveViewModel", "Reroute — pushing ${route?.points?.size ?: 0} pts for ride $rideId")
        viewModelScope.launch(Dispatchers.IO) { rerouteReportJob(this@DriveViewModel, id, rideId, lat, lng, route) }
    }

    internal suspend fun resolveRideAddresses(ride: ActiveRide): ActiveRide {
        val rideId = ride.ride_id ?: ride.id ?: ""
        // Addresses are resolved once per ride id. A ride with an empty id is resolved on every
        // call.
        if (rideId.isNotEmpty() && rideId in resolvedRideIds) {
            // A later payload of the shown ride keeps the addresses already shown for the same places.
            val shown = _activeRide.value?.takeIf { (it.ride_id ?: it.id) == rideId } ?: return ride
            fun keep(loc: RideLocation?, old: RideLocation?) =
                if (loc != null && loc.address.isNullOrBlank() && old != null && old.lat == loc.lat && old.lng == loc.lng) loc.copy(address = old.address) else loc
            return ride.copy(pickup = keep(ride.pickup, shown.pickup), dropoff = keep(ride.dropoff, shown.dropoff))
        }
        var result = ride
        ride.pickup?.let { loc ->
            if (loc.address.isNullOrBlank())
                locationResolver.resolveAddress(loc.lat, loc.lng)?.let {
                    result = result.copy(pickup = loc.copy(address = it)) }
        }
        ride.dropoff?.let { loc ->
            if (loc.address.isNullOrBlank())
                locationResolver.resolveAddress(loc.lat, loc.lng)?.let {
                    result = result.copy(dropoff = loc.copy(address = it)) }
        }
        if (rideId.isNotEmpty()) resolvedRideIds.add(rideId)
        return result
    }

    internal suspend fun resolveOfferAddresses(offer: RideOffer): RideOffer {
        // An offer id is marked as seen even when no address was found, so a failed lookup is not
        // retried for that offer.
        if (offer.ride_id in seenOfferIds) {
            val known = offerAddresses[offer.ride_id] ?: return offer
            return offer.copy(
                pickup_address = offer.pickup_address.ifBlank { known.first },
                dropoff_address = offer.dropoff_address.ifBlank { known.second }
            )
        }
        var result = offer
        offer.pickup?.let { loc ->
            if (offer.pickup_address.isBlank())
                locationResolver.resolveAddress(loc.lat, loc.lng)?.let {
                    result = result.copy(pickup_address = it) }
        }
        result.dropoff?.let { loc ->
            if (result.dropoff_address.isBlank())
                locationResolver.resolveAddress(loc.lat, loc.lng)?.let {
                    result = result.copy(dropoff_address = it) }
        }
        offerAddresses[offer.ride_id] = result.pickup_address to result.dropoff_address
        seenOfferIds.add(offer.ride_id)
        return result
    }

    internal fun clearOffer() {
        offerPollJob?.cancel()
        _vehicleChoice.value = null
    }

    // ── The same states under the names the helpers and screens use ─────────────

    internal val activeRideState get() = _activeRide
    internal val _activeRideState get() = _activeRide
    /** The offer on screen; screens clear it when the driver dismisses it. */
    val offerState get() = _incomingOffer
    internal val _offerState get() = _incomingOffer
    val rideOffer: StateFlow<RideOffer?> get() = incomingOffer
    internal val onlineState get() = _online
    internal val _onlineState get() = _online
    val isOnline: StateFlow<Boolean> get() = online
    internal val locationState get() = _location
    internal val transitioningState get() = _transitioning
    internal val activeVehicleState get() = _activeVehicle
    /** The last heatmap answer, kept with the vehicle choice that [clearOffer] clears. */
    internal val vehicleChoiceState get() = _vehicleChoice
    internal val _dispatchState get() = _dispatch
    @JvmField val pendingActionState = _pendingAction
    internal val busyState get() = busy
    internal val _busyState get() = busy
    internal val onlineTimeFlow get() = _onlineDuration
    /** The unread support chat messages the tabs' badge counts; the open chat sets it back to 0. */
    internal val pollCounter get() = _unreadCount
    internal val driverDetailsState get() = _driverStats
    /** Messages for the driver (e.g. why going online failed); the alert the code raises itself. */
    internal val errorMessageState get() = _alert
    val errorMessage: StateFlow<String?> get() = alert

    /** Set once the first stream event triggered the refresh of profile, offers and stats. */
    internal var _busy = false

    /** (balance, floor) in cents when the backend blocks going online for a low balance. */
    internal val balanceBlockedState = MutableStateFlow<Pair<Int, Int>?>(null)
    internal val _vehicleState get() = balanceBlockedState
    @JvmField val vehicleState = balanceBlockedState

    /** What must be approved before going online: "vehicle", "selfie" or the driver's status. */
    internal val approvalRequiredState = MutableStateFlow<String?>(null)
    val approvalRequired: StateFlow<String?> = approvalRequiredState.asStateFlow()

    /** The driver's balance, as refreshInbox loads it. */
    internal val driverDataState = MutableStateFlow<DriverBalance?>(null)

    /** When the backend last said the profile changed, so screens reload it. */
    internal val _lastPingTime = MutableStateFlow(0L)

    internal fun restartActiveRidePolling() = startRideSync()
    internal fun restartOfferPolling() = startOfferPoll()
    internal fun startInboxSync() = refreshInbox()
    internal fun syncProfile() = refreshDriverStatus()
    internal fun syncDriveState() {
        viewModelScope.launch(Dispatchers.IO) {
            driveStateRefresher(this@DriveViewModel)
            reloadRouteState(this@DriveViewModel)
        }
    }

    /** After a reroute the pushed route is cleared 4 s later, unless another reroute comes first. */
    fun clearRouteAfterDelay() {
        rerouteJob?.cancel()
        rerouteJob = viewModelScope.launch(Dispatchers.IO) { delayedClearJob(this@DriveViewModel) }
    }

    // ── Actions the screens call ─────────────────────────────────────────────────

    /** Back in the foreground while online: tells the backend again that the driver is online. */
    fun resumeOnlineSession() {
        val id = driverId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                resumeStatusCoroutine(this@DriveViewModel, id)
            } catch (e: Exception) {
                Log.w("DriveViewModel", "resumeOnlineSession failed: ${e.message}")
            }
        }
    }

    fun onOnlineChanged(online: Boolean) = if (online) goOnline() else goOffline()

    fun refreshOnlineTime() = refreshStats()

    /** Takes the offer: the accepted ride becomes the active ride and its id is stored. */
    fun acceptOffer(offer: RideOffer) {
        val id = driverId ?: return
        if (!_online.value) {
            Log.w("DriveViewModel", "acceptRide ignored: driver is offline")
            _alert.value = "Go online to accept rides"; return
        }
        if (hasActiveRide()) {
            Log.w("DriveViewModel", "acceptRide blocked: active ride already in progress")
            _incomingOffer.value = null
            _alert.value = "Finish or cancel current trip before accepting another"; return
        }
        // A tap on an offer that has since been replaced is ignored
        val currentOfferId = _incomingOffer.value?.ride_id
        if (!currentOfferId.isNullOrBlank() && currentOfferId != offer.ride_id) return
        _incomingOffer.value = null
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val ride = grpcClient.acceptRide(id, offer.ride_id)
                    ?: ActiveRide(ride_id = offer.ride_id, status = "accepted", pickup = offer.pickup, dropoff = offer.dropoff)
                rideSyncJob?.cancel()
                _activeRide.value = resolveRideAddresses(ride)
                rideRepository.setActiveRideId(offer.ride_id)
                // The backend learns where the driver stood when taking the ride.
                locationState.value?.let { SendLocationAction(this@DriveViewModel, id, it, if (it.hasBearing()) it.bearing.toInt() else 0).run() }
            } catch (e: Exception) {
                Log.e("DriveViewModel", "acceptRide failed: ${e.message}")
                _alert.value = "Failed to accept ride: ${e.message}"
            }
        }
    }

    /** Declines the offer on screen and looks for the next one. */
    fun dismissOffer() {
        val offer = _incomingOffer.value
        Log.d("DriveViewModel", "dismissOffer: rejecting ride ${offer?.ride_id}")
        _incomingOffer.value = null
        viewModelScope.launch(Dispatchers.IO) { DismissOfferAction(offer, this@DriveViewModel).run() }
    }

    fun declineOffer() = dismissOffer()

    /** The offer timed out: the same ride may be offered again once 50 s have passed. */
    fun expireOffer() {
        val offer = _incomingOffer.value ?: return
        Log.d("DriveViewModel", "expireOffer: ride ${offer.ride_id} timed out — will accept re-offer")
        offerDeadlines[offer.ride_id] = System.currentTimeMillis() + 50_000
        _incomingOffer.value = null
        viewModelScope.launch(Dispatchers.IO) { ResumeAfterDelay(this@DriveViewModel).run() }
    }

    /** Reports arrival at the pickup; queued for replay when the backend can't be reached. */
    fun arriveAtPickup(driverId: String) {
        val ride = _activeRide.value ?: return
        val rideId = ride.ride_id ?: ride.id ?: return
        viewModelScope.launch(Dispatchers.IO) { arriveAtPickupCoroutine(driverId, rideId) }
    }

    internal suspend fun arriveAtPickupCoroutine(driverId: String, rideId: String) {
        val ride = _activeRide.value
        _driverState.value = DriverState.Sending
        try {
            val updated = withTimeout(15_000) { grpcClient.arriveAtPickup(driverId, rideId) }
            _activeRide.value = updated ?: ride?.copy(status = "arrived")
            _driverState.value = DriverState.Synced
        } catch (e: Exception) {
            Log.e("DriveViewModel", "arriveAtPickup failed: ${e.message}")
            PendingActionScheduler.enqueue(getApplication(), PendingDriverAction.ArriveAtPickup(PendingActionScheduler.generateId(), driverId, rideId))
            _driverState.value = DriverState.SavedOffline
        }
    }

    fun startTrip(driverId: String) {
        val ride = _activeRide.value ?: return
        val rideId = ride.ride_id ?: ride.id ?: return
        viewModelScope.launch(Dispatchers.IO) { startRideAction(this@DriveViewModel, rideId, driverId) }
    }

    /** Ends the ride on screen at once; [CompleteRideAction] puts it back if the call fails. */
    fun completeTrip(driverId: String) {
        val ride = _activeRide.value ?: return
        val rideId = ride.ride_id ?: ride.id ?: return
        _activeRide.value = null
        viewModelScope.launch(Dispatchers.IO) { CompleteRideAction(this@DriveViewModel, rideId, driverId, ride).run() }
    }

    /** Cancels the active ride; queued for replay when the backend can't be reached. */
    fun cancelRide(rideId: String) {
        val id = driverId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                grpcClient.cancelRide(id, rideId, "driver_cancelled")
            } catch (e: Exception) {
                Log.e("DriveViewModel", "cancelRide failed: ${e.message}")
                PendingActionScheduler.enqueue(getApplication(), PendingDriverAction.CancelRide(PendingActionScheduler.generateId(), id, rideId))
            }
            _activeRide.value = null
            rideRepository.clearActiveRideId()
        }
    }

    /**
     * Polls the demand heatmap every [intervalMs] while online and idle, starting now; one poller at
     * a time.
     */
    fun startHeatmapPolling(intervalMs: Long = 60_000L) {
        heatmapJob?.cancel()
        heatmapJob = viewModelScope.launch(Dispatchers.IO) { pollHeatmap(this, intervalMs) }
    }
    private var heatmapJob: Job? = null

    // ── The drive screen's names for the states and actions above ───────────────

    /** The driver's place in a venue queue, as the stream last reported it (null when not queued). */
    val queuePosition: StateFlow<Any?> get() = dispatch
    val currentLocation: StateFlow<Location?> get() = location
    val sendStatus: StateFlow<DriverState> get() = driverState
    internal val errorState get() = _alert
    /** What still needs approval before the driver can go online, shown as a notice. */
    val noticeMessage: StateFlow<String?> get() = approvalRequired
    /** An action waiting for the driver's OK; cleared when answered. */
    val pendingPrompt: StateFlow<Any?> get() = pendingAction
    /** Other online drivers near this one, as the heatmap poller last fetched them. */
    internal val nearbyDriversState = MutableStateFlow<List<com.brirotix.driver.shared.models.RoutePoint>>(emptyList())
    val nearbyDrivers: StateFlow<List<com.brirotix.driver.shared.models.RoutePoint>> get() = nearbyDriversState
    /** A broadcast line for online drivers; nothing in the stream carries one yet. */
    val announcement: StateFlow<String?> = MutableStateFlow(null)
    /** The venue whose queue the driver is in, if any. */
    val zoneName: StateFlow<String?> = MutableStateFlow<String?>(null).also { zone ->
        viewModelScope.launch { dispatch.collect { zone.value = (it as? app.driver.grpc.QueuePosition)?.venueName } }
    }

    /**
     * The screen asked for location permission and got it. Offline, only the fixes are taken: the
     * event stream, whose first message tells the backend the driver is online, starts with going
     * online.
     */
    fun startLocationUpdates(token: String?, driverId: String?) {
        if (_online.value) return startLocationUpdates()
        onlineJob?.cancel()
        onlineJob = viewModelScope.launch(Dispatchers.IO) { collectForegroundLocation() }
    }

    /** Back in front: reload the ride and route the backend holds, as the stream may have missed events. */
    fun onAppForeground() = syncDriveState()

    /** Nothing stops in the background: the foreground service keeps reporting while online. */
    fun onAppBackground() {}

    /** The error banner goes away by itself after 4 s. */
    fun scheduleErrorDismiss() {
        viewModelScope.launch { kotlinx.coroutines.delay(4_000); _alert.value = null }
    }

    fun clearNotice() { approvalRequiredState.value = null }
    fun clearPendingPrompt() { _pendingAction.value = null }
    fun confirmPendingPrompt() { _pendingAction.value = null }
    /** Closes the support message on screen; it is acknowledged and the next queued one shown. */
    fun clearSupportMessage() = advanceSupportQueue()

    /** The change-destination search's client (DocumentSearchTask): the platform's geocoder. */
    val searchClient get() = locationResolver
    /** Whether the change-destination dialog is open; a picked suggestion closes it. */
    val changeDestinationOpen = androidx.compose.runtime.mutableStateOf(false)

    /**
     * A suggestion picked in the change-destination dialog: the drop-off moves to its place, on
     * screen and at the backend ([RideTaskRunner] kind 3). The platform's geocoder keeps no search
     * sessions, so [sessionToken] goes unused.
     */
    fun selectResult(result: GeocodingResult, sessionToken: String, driverId: String) {
        RideTaskRunner(this, driverId, result, changeDestinationOpen, 3)()
    }

    internal suspend fun startRideCoroutine(viewModel: DriveViewModel, driverId: String, rideId: String) =
        startRideAction(viewModel, rideId, driverId)

    internal suspend fun completeRideCoroutine(viewModel: DriveViewModel, driverId: String, rideId: String, ride: ActiveRide?) {
        if (ride != null) CompleteRideAction(viewModel, rideId, driverId, ride).run()
    }

    override fun onCleared() {
        // The jobs are also stopped when viewModelScope is cancelled. The clients are closed
        // explicitly here.
        onlineJob?.cancel(); statusSyncJob?.cancel(); locationJob?.cancel()
        rideSyncJob?.cancel()
        NavigationManager.stateListener = {}
        NavigationManager.onStateUpdate = {}
        apiClient.close()
        grpcClient.shutdown()   // close the gRPC channel
    }
}
