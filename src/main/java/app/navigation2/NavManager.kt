/*
 * Drives turn-by-turn navigation around a native navigation session. startNavigation or setRoute
 * builds a session from a route and seeds it from the last known location, then ticker locations
 * flow through processNewLocation into updateUserLocation. Each new NavState passes through
 * processNavState, which may launch an asynchronous reroute through requestRoute and voices each
 * new spoken instruction once. Two flows are kept in step: navStateFlow holds the raw session
 * state that feeds the next update, while tripStateFlow carries the UI-facing NavigationState. The
 * ticker coroutine and reroute coroutines share the session, both flows and the reroute
 * bookkeeping, and part of that work runs under the instance monitor.
 */
package app.navigation2

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.util.Log
import app.location.toLocation
import app.reroute.RerouteCoordinator
import app.tracking.Ticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.time.Instant
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import uniffi.ferrostar.NavState
import uniffi.ferrostar.NavigationControllerConfig
import uniffi.ferrostar.NavigationSession
import uniffi.ferrostar.Route
import uniffi.ferrostar.RouteAdapter
import uniffi.ferrostar.RouteDeviation
import uniffi.ferrostar.TripState
import uniffi.ferrostar.UserLocation
import uniffi.ferrostar.Waypoint
import uniffi.ferrostar.WellKnownRouteProvider
import uniffi.ferrostar.createNavigationSession

/**
 * Manages in-app turn-by-turn navigation: the navigation session, rerouting on route deviation
 * and spoken instructions, and the navigation state exposed to the UI.
 */
class NavManager(
    provider: WellKnownRouteProvider,
    private val httpClient: OkHttpClient,
    private val ticker: Ticker,
    private var config: NavigationControllerConfig,
) {
    /**
     * Builds the HTTP route requests and parses their responses for the given provider;
     * requestRoute uses it for every request, including reroutes.
     */
    private val routeProvider = RouteAdapter.fromWellKnownRouteProvider(provider)


    /**
     * Runs the location collector and every reroute request; routeJob is the only job from this
     * scope that resetNavigation cancels.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Each location update is computed from the previous value, so processNewLocation does nothing
     * while this is null.
     */
    private val navStateFlow = MutableStateFlow<NavState?>(null)
    /**
     * routeGeometry is replaced only by startNavigation, setRoute and resetNavigation; location
     * updates copy the existing geometry forward.
     */
    private val tripStateFlow = MutableStateFlow(NavigationState())

    /** The processed external navigation state exposed to the UI. */
    val navigationState = tripStateFlow.asStateFlow()

    /**
     * The previous session is destroyed whenever setRoute replaces it or resetNavigation clears
     * it.
     */
    private var session: NavigationSession? = null
    private var routeJob: Job? = null

    // NavigationController State
    private var lastKnownLocation: UserLocation? = null
    /**
     * Any request in flight, including one started by an outside caller of requestRoute, keeps
     * processNavState from starting a reroute.
     */
    private var requestInFlight = false
    private var recalculating = false
    /**
     * Set when a reroute starts and used for the distance check; lastRerouteNanos is set only when
     * a reroute ends.
     */
    private var lastRerouteLocation: UserLocation? = null
    private var lastRerouteNanos: Long? = null

    // NavigationController Configuration
    private val minRerouteInterval: Duration = 5.seconds
    /**
     * A new deviation must be more than this many meters from the previous reroute location to
     * trigger another request.
     */
    private val deviationThresholdMeters: Double = 50.0

    /**
     * Utterance ids already handled for the current route; setRoute and resetNavigation clear it,
     * so a new route can reuse ids.
     */
    private val spokenUtteranceIds = mutableSetOf<UUID>()

    /**
     * When this is null, instructions are still recorded as handled but nothing is spoken.
     */
    var ttsObserver: TtsObserver? = null

    /**
     * When set, reroute results go to RerouteCoordinator.applyRoutes instead of setRoute.
     */
    var rerouteFallback: RerouteCoordinator? = null

    /** Helper: Handles the actual navigation and location processing. */
    fun startNavigation(route: Route) {
        // Cancels any earlier collector and destroys the earlier session before the new one is
        // built.
        resetNavigation()
        this.config = config
        session = createNavigationSession(route, config, emptyList())

        // Without a known location, the route's first coordinate is used with zero accuracy; an
        // empty route geometry makes first() throw.
        val initialLocation =
            lastKnownLocation
                ?: UserLocation(
                    coordinates = route.geometry.first(),
                    horizontalAccuracy = 0.0,
                    courseOverGround = null,
                    timestamp = Instant.now(),
                    speed = null,
                )

        val initialState = session!!.getInitialState(initialLocation)
        val newTripState =
            NavigationState(
                tripState = initialState.tripState,
                routeGeometry = route.geometry,
            )

        // Also ensure the state is pushed to the UI immediately after starting
        processNavState(initialLocation, initialState)
        // Must be set before the collector starts, or the first ticks would return early on a null
        // state.
        navStateFlow.value = initialState
        tripStateFlow.value = newTripState

        // Collect location updates to drive the navigation session
        routeJob =
            scope.launch {
                // Collection runs until resetNavigation cancels routeJob.
                ticker
                    .createFlow(1000L)
                    .collect { location -> processNewLocation(location) }
            }
    }

    private suspend fun processNewLocation(location: UserLocation) {
        synchronized(this) {
            lastKnownLocation = location
            val currentSession = session ?: return
            val currentState = navStateFlow.value ?: return
            val newNavState = currentSession.updateUserLocation(location, currentState)
            processNavState(
                location,
                newNavState,
            )
            navStateFlow.value = newNavState
            tripStateFlow.value =
                NavigationState(
                    tripState = newNavState.tripState,
                    routeGeometry = tripStateFlow.value.routeGeometry,
                    isCalculatingNewRoute = tripStateFlow.value.isCalculatingNewRoute,
                )
        }
    }

    /**
     * requestInFlight stays true for the whole call and is reset in finally, even when the call
     * throws. A non-success status throws with its code (for example, 503 gives "failed with
     * status code 503"). A success response with no body also throws.
     */
    @Throws(RouteRequestException::class)
    suspend fun requestRoute(
        location: UserLocation,
        waypoints: List<Waypoint>,
    ): List<Route> {
        val adapter = routeProvider

        requestInFlight = true
        try {
            val request = adapter.generateRequest(location, waypoints)
            val response = httpClient.performRequest(request)
            val routeResponse = response.httpResponse
            val bodyBytes = routeResponse.body?.bytes()

            if (routeResponse.isSuccessful) {
                return if (bodyBytes != null) {
                    adapter.parseResponse(bodyBytes)
                } else {
                    throw RouteRequestException(
                        "Route request was successful but had no body bytes",
                    )
                }
            } else {
                throw RouteRequestException(
                    "Route request failed with status code ${routeResponse.code}",
                )
            }
        } finally {
            requestInFlight = false
        }
    }

    /**
     * Acts only on Navigating states. A reroute needs four things: a Deviation, no request in
     * flight, the minimum interval passed since the last reroute ended, and enough distance from
     * the last reroute location. Spoken instructions are handled whether or not a reroute starts.
     */
    private fun processNavState(
        location: UserLocation,
        state: NavState,
    ) {
        val tripState = state.tripState
        if (tripState is TripState.Navigating) {
            val navDeviation = tripState.deviation
            // Example: a reroute ended 3 s ago, so elapsed is 3e9 ns, which is at most 5e9 ns, and
            // the check is throttled. With no earlier reroute it is never throttled.
            val throttledByMin =
                lastRerouteNanos?.let { lastTs ->
                    val elapsed = System.nanoTime() - lastTs
                    elapsed <= minRerouteInterval.inWholeNanoseconds
                } ?: false
            if (navDeviation is RouteDeviation.Deviation &&
                !requestInFlight &&
                !throttledByMin
            ) {
                // Example: the last reroute was 30 m away, which is not more than 50, so no
                // request is made; at 60 m one is made. The first reroute always passes.
                val farEnough =
                    lastRerouteLocation?.let { lastLoc ->
                        val dist = lastLoc.toLocation().distanceTo(location.toLocation())
                        dist > deviationThresholdMeters
                    } ?: true

                if (farEnough) {
                    val waypoints =
                        RemainingWaypoints(
                            waypoints =
                                tripState.remainingWaypoints,
                        )
                    // The flags are set before the request is launched, so the UI shows the
                    // recalculation at once.
                    recalculating = true
                    tripStateFlow.update { it.copy(isCalculatingNewRoute = true) }
                    lastRerouteLocation = location
                    scope.launch {
                        try {
                            val routes =
                                requestRoute(
                                    location,
                                    waypoints.waypoints,
                                )

                            // Only apply the new routes while the trip is still off route.
                            val fallback = rerouteFallback
                            // Reads the UI trip state after the response; if the trip is no longer
                            // deviating by then, the returned routes are dropped.
                            val currentTripState = tripStateFlow.value.tripState
                            if (currentTripState is TripState.Navigating &&
                                currentTripState.deviation is RouteDeviation.Deviation
                            ) {
                                if (fallback != null) {
                                    RerouteCoordinator.applyRoutes(this@NavManager, routes)
                                } else {
                                    if (routes.isNotEmpty()) {
                                        // Only the first route is used; an empty list leaves the
                                        // current route in place.
                                        setRoute(routes.first(), config)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Failures are only logged; the finally block still clears the flags
                            // and starts the interval.
                            Log.e(
                                "FerrostarCore",
                                "Failed to recalculate route: $e",
                            )
                        } finally {
                            // The minimum interval counts from the end of the request.
                            lastRerouteNanos = System.nanoTime()
                            recalculating = false
                            // Guarded so this copy does not race with the copy that
                            // processNewLocation makes of the same flow.
                            synchronized(this@NavManager) {
                                tripStateFlow.update { it.copy(isCalculatingNewRoute = false) }
                            }
                        }
                    }
                }
            }
            val spoken = tripState.spokenInstruction
            if (spoken != null) {
                // Each utterance id is spoken at most once per route, although the session may
                // report the same instruction on many ticks.
                if (!spokenUtteranceIds.contains(spoken.utteranceId)) {
                    spokenUtteranceIds.add(spoken.utteranceId)

                    val observer = ttsObserver
                    if (observer != null) {
                        val engine = observer.tts
                        // Speech needs an engine and a focusState of 0. Audio focus is requested
                        // under the observer's focusLock, and the request is stored on the lock.
                        if (engine != null && observer.focusState == 0) {
                            val focusGranted = synchronized(observer.focusLock) {
                                val audioAttributes = AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                    .build()

                                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                                    .setAudioAttributes(audioAttributes)
                                    .setOnAudioFocusChangeListener(observer.focusLock.focusListener)
                                    .build()

                                observer.focusLock.audioFocusRequest = focusRequest

                                observer.focusLock.audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                            }

                            // Denied focus only logs; the instruction is still spoken.
                            if (!focusGranted) {
                                Log.w(
                                    "AndroidTtsObserver",
                                    "Unable to request audio focus; TTS will mix with audio from other apps.",
                                )
                            }

                            // When muted, focus is still requested but nothing is spoken.
                            if (!observer.muteState.muted.value) {
                                // QUEUE_ADD appends after any utterance already playing; the id
                                // string identifies this utterance to the engine.
                                val result = engine.speak(
                                    spoken.text,
                                    TextToSpeech.QUEUE_ADD,
                                    null,
                                    spoken.utteranceId.toString(),
                                )

                                if (result != TextToSpeech.SUCCESS) {
                                    Log.e(
                                        "AndroidTtsObserver",
                                        "Unable to speak instruction: code $result",
                                    )
                                    observer.logger?.let {
                                        Log.w("FerrostarNavManager", "TTS speak error utt=${spoken.utteranceId} code=$result")
                                    }
                                }
                            }
                        } else {
                            Log.e("AndroidTtsObserver", "TTS engine is not initialized.")
                        }
                    }
                }
            }
        }
    }

    /** Sets/replaces the current navigation route. */
    @Synchronized
    fun setRoute(
        route: Route,
        config: NavigationControllerConfig?,
    ) {
        // A null config keeps the current one.
        this.config = config ?: this.config

        val navigationSession = createNavigationSession(
            route,
            this.config, emptyList()
        )
        // The new session is built before the old one is destroyed, and the whole method holds the
        // instance monitor.
        session?.destroy()
        session = navigationSession
        val lastKnown = lastKnownLocation ?: UserLocation(
            coordinates = route.geometry.first(),
            horizontalAccuracy = 0.0,
            courseOverGround = null,
            timestamp = Instant.now(),
            speed = null,
        )

        // Clears the handled ids, stops speech in progress and releases focus, so instructions
        // from the old route do not keep playing.
        spokenUtteranceIds.clear()
        ttsObserver?.let { observer ->
            observer.tts?.stop()
            observer.focusLock.releaseFocus()
        }

        // The initial state goes through processNavState, so a deviation or instruction present at
        // the start is handled at once.
        val initialState = navigationSession.getInitialState(lastKnown)
        processNavState(lastKnown, initialState)
        navStateFlow.update { initialState }
        tripStateFlow.update {
            NavigationState(
                tripState = initialState.tripState,
                routeGeometry = route.geometry,
            )
        }
    }

    /** Helper: Stops and cleans up all navigation resources. */
    fun resetNavigation() {
        // lastKnownLocation and navStateFlow are left as they are; with session null, later ticks
        // return early, and the next start can reuse the location.
        routeJob?.cancel()
        routeJob = null
        session?.destroy()
        session = null
        tripStateFlow.value =
            NavigationState(
                tripState = TripState.Idle(null),
                routeGeometry = emptyList(),
            )
        lastRerouteLocation = null
        spokenUtteranceIds.clear()
        ttsObserver?.let {
            it.tts?.stop()
            it.focusLock.releaseFocus()
        }
    }
}
