/*
 * Keeps one process-wide navigation core alive and drives a trip through it. initialize builds the
 * core, its speech engine, an audio-focus poller and a state collector under a lock, and publishes
 * the core in controller last. requestRoute then asks the core for a route and either swaps it
 * into a running trip or parks it as pending for startNavigation. startNavigation acts only while
 * navigationRequested is set, and stopNavigation clears that flag along with the shared trip
 * fields. shutdown releases everything so the next initialize starts from nothing, and a language
 * change does the same for the core and speech engine before the next route request.
 */
package app.navigation

import android.content.Context
import android.location.Location
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.util.Log
import app.navigation2.NavManager
import app.navigation2.TtsObserver
import app.reroute.RerouteCoordinator
import com.brirotix.driver.BackendConfig
import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONObject
import uniffi.ferrostar.CourseFiltering
import uniffi.ferrostar.CourseOverGround
import uniffi.ferrostar.GeographicCoordinate
import uniffi.ferrostar.NavigationControllerConfig
import uniffi.ferrostar.Route
import uniffi.ferrostar.RouteDeviation
import uniffi.ferrostar.RouteDeviationTracking
import uniffi.ferrostar.Speed
import uniffi.ferrostar.TripState
import uniffi.ferrostar.UserLocation
import uniffi.ferrostar.Waypoint
import uniffi.ferrostar.WaypointAdvanceMode
import uniffi.ferrostar.WaypointKind
import uniffi.ferrostar.WellKnownRouteProvider
import uniffi.ferrostar.stepAdvanceDistanceEntryAndExit
import uniffi.ferrostar.stepAdvanceDistanceToEndOfStep

/**
 * Thin wrapper around the Ferrostar core.
 */
object NavigationManager {

    private const val TAG = "FerrostarNavManager"

    @Volatile
    var stateListener: (() -> Any?)? = null

    @Volatile
    var observer: Any? = null

    /**
     * Invoked from requestRoute with the summary of a route that replaced the running trip's
     * route; a fresh trip goes through startNavigation instead.
     */
    @Volatile
    var onStateUpdate: ((NavRoute) -> Unit)? = null

    /** True while the driver screen is paused; voice prompts are silenced. */
    @Volatile
    var navigationPaused: Boolean = false

    /**
     * Set only by initialize, after the speech engine, focus poller and state collector exist;
     * shutdown and a language change in requestRoute set it back to null so the next initialize
     * rebuilds it.
     */
    @JvmField @Volatile
    var controller: NavManager? = null

    /** Android TTS observer attached to the core. */
    @JvmField @Volatile
    var ttsObserver: TtsObserver? = null

    /**
     * The coroutine collecting the core's navigation state; startObserving cancels the previous
     * one before replacing it, and initialize relaunches it whenever it is no longer active.
     */
    @JvmField @Volatile
    var navigationJob: Job? = null
    /**
     * A route that arrived while no trip was navigating; startNavigation falls back to it only
     * when activeRoute is null and clears it after a successful start.
     */
    @Volatile
    private var pendingRoute: Route? = null

    /**
     * The route the core was last started or rerouted with; cleared by stopNavigation.
     */
    @Volatile
    var activeRoute: Route? = null

    /** True while the user has an active trip; [startNavigation] does nothing while it is false.
     *  Cleared by [stopNavigation]. */
    @Volatile
    var navigationRequested: Boolean = false

    /** Language the live [controller] was built with. */
    @Volatile
    private var appliedLanguage: String = "en"

    /** Language of route instructions and TTS; codes starting with "ar" select Arabic. */
    @Volatile
    var language: String = "en"

    /**
     * Whether in-drive voice prompts should be **ON**. Applied through [applyVoiceState].
     */
    @Volatile
    var voiceEnabled: Boolean = true

    // Driver-screen / route-engine state -------------------------------------------------
    @Volatile var navigationState: NavProgress? = null
    @Volatile var routeHistory: ArrayList<StepRoadLabel>? = null
    @Volatile var previousLocation: Location? = null
    @Volatile var currentLocation: Location? = null
    @Volatile var lastStepIndex: Int? = null
    @Volatile var routeDeviation: RouteDeviation = RouteDeviation.NoDeviation
    @Volatile var deviationMeters: Double = Double.NaN
    @Volatile var previousDeviation: Double = Double.NaN
    @Volatile var headingOffset: Float = Float.NaN
    @Volatile var deviationStart: Long = 0L
    @Volatile var lastCheckTime: Long = 0L
    @Volatile var lastRerouteTime: Long = 0L
    @Volatile var updateIntervalMs: Long = 1000L
    @Volatile var lastLatitude: Double = Double.NaN
    @Volatile var lastLongitude: Double = Double.NaN
    @Volatile var stepStartTime: Long = 0L
    @Volatile var smoothedSpeed: Double = Double.NaN
    @Volatile var smoothedCourse: Double = Double.NaN

    /**
     * Backs the audio-focus poller; the SupervisorJob keeps one failed child from cancelling the
     * others.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField val httpClient = OkHttpClient()
    /**
     * Gives up on any connect or read that takes longer than 1.5 seconds.
     */
    val routingClient = OkHttpClient.Builder()
        .connectTimeout(1_500L, TimeUnit.MILLISECONDS)
        .readTimeout(1_500L, TimeUnit.MILLISECONDS)
        .build()

    val messageQueue = LocationConsumers()

    @Volatile var lastProgress: Double = Double.NaN
    @Volatile var lastEta: Double = Double.NaN

    /** The fix before the last one, for the bearing and speed of the latest movement. */
    @Volatile var previousLatitude: Double = Double.NaN
    @Volatile var previousLongitude: Double = Double.NaN

    /** Where location consumers were last fed, for the minimum-movement rule. */
    @Volatile var syncLatitude: Double = Double.NaN
    @Volatile var syncLongitude: Double = Double.NaN

    @Volatile var lastHeading: Float = 0f
    /**
     * Written by requestRoute: cleared at the start of each request and filled in only when that
     * request fails.
     */
    var lastError: String? = null

    @JvmField var audioJob: Job? = null

    val stepLearned = ConcurrentHashMap<String, Double>()
    @Volatile
    var speedFactor = 1.0

    /** For Java callers that reach the manager as an instance. */
    @JvmField val instance: NavigationManager = this

    /** Posted speed limit at the last looked-up position in km/h, or null when none is known. */
    @JvmField @Volatile var speedLimitKmph: Int? = null

    /** Reported speed of the last fix, else the speed estimated from the distance moved. */
    @Volatile var lastSpeedMps: Float = 0f

    /** When and where the speed limit was last looked up; NaN before the first lookup. */
    @Volatile var speedLastRefreshTime: Long = 0L
    @Volatile var speedLastFetchLat: Double = Double.NaN
    @Volatile var speedLastFetchLon: Double = Double.NaN

    /** When location consumers were last fed a fix. */
    @Volatile var lastSyncTime: Long = 0L

    /** The geometry of the route being followed, for the map's route line. */
    @Volatile var routeGeometry: List<NavLatLng> = emptyList()

    /**
     * Told of every navigation state: true with the guidance of a running trip, false with null
     * once the trip is idle. The drive screen shows the guidance card from it.
     */
    @Volatile var onRouteReady: ((Boolean, NavProgress?) -> Unit)? = null

    /** Looks up the speed limit at the position, storing it in [speedLimitKmph]. */
    suspend fun fetchOsmSpeedLimit(lat: Double, lon: Double) {
        @Suppress("UNCHECKED_CAST")
        val lookup = SpeedLimitFetcher(lat, lon, null) as suspend CoroutineScope.() -> Any?
        coroutineScope { lookup() }
    }

    /** Attaches a (new) screen context: builds the core if there is none, else resumes its state collector. */
    fun attach(context: Context) = initialize(context)

    /** Re-applies the voice on/off state and the voice language after the screen changed them. */
    fun refresh() {
        // Only reconfigures an existing engine; before a speech observer exists both steps do
        // nothing.
        applyVoiceState()
        ttsObserver?.tts?.let { configureLanguage(it) }
    }

    /**
     * Ends guidance and releases the core: the speech engine, the focus poller and the state
     * collector. The next [initialize] builds everything afresh.
     */
    fun shutdown() {
        // Runs first, while controller is still set, so the core's own navigation is reset before
        // the reference is dropped.
        stopNavigation()
        // Cancelling the poller runs its finally block, which gives back any audio focus it still
        // holds.
        audioJob?.cancel()
        audioJob = null
        ttsObserver?.let {
            it.tts?.shutdown()
            it.tts = null
            it.focusLock.releaseFocus()
        }
        ttsObserver = null
        navigationJob?.cancel()
        navigationJob = null
        controller = null
    }

    /**
     * Silences prompts when voice is off or the screen is paused, stopping an utterance already in
     * progress; with no speech observer yet the call does nothing.
     */
    fun applyVoiceState() {
        val tts = ttsObserver ?: return
        val silence = !voiceEnabled || navigationPaused
        tts.muteState.muted.update {
            if (silence) {
                val engine = tts.tts
                if (engine != null && engine.isSpeaking) {
                    tts.tts?.stop()
                }
            }
            silence
        }
    }

    fun configureLanguage(speech: TextToSpeech) {
        // Any code starting with "ar", such as "ar-EG", selects Arabic; every other code falls
        // back to US English.
        val locale = if (language.startsWith("ar")) Locale("ar") else Locale.US
        val avail = speech.isLanguageAvailable(locale)
        // Non-negative availability codes mean the language is at least available; negative ones
        // mean missing data or no support, and the engine then keeps its current voice.
        if (avail >= TextToSpeech.LANG_AVAILABLE) {
            val applied = speech.setLanguage(locale)
            if (applied < TextToSpeech.LANG_AVAILABLE) {
                Log.w(TAG, "setLanguage($locale) rejected by TTS engine")
            } else {
                Log.i(TAG, "TTS language -> $locale")
            }
        } else {
            Log.w(TAG, "No $locale voice on this device (code $avail) — keeping system voice")
        }
    }

    /**
     * Returns the initial great-circle bearing in degrees east of true north, as
     * Location.bearingTo gives it, in the range -180 to 180.
     */
    fun bearing(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Float {
        val from = Location("a")
        from.latitude = fromLat
        from.longitude = fromLng
        val to = Location("b")
        to.latitude = toLat
        to.longitude = toLng
        return from.bearingTo(to)
    }

    /**
     * False when there is no core or the core has not yet published a state.
     */
    fun isNavigating(): Boolean =
        controller?.navigationState?.value?.tripState is TripState.Navigating

    fun startNavigation() {
        // Returns early unless a trip was requested, a core exists and is not already navigating,
        // and some route is available; activeRoute is tried before pendingRoute.
        if (!navigationRequested) return
        val core = controller ?: return
        if (isNavigating()) return
        val route = activeRoute ?: pendingRoute ?: return
        try {
            // A failure here is only logged, which leaves pendingRoute in place for the next call.
            core.startNavigation(route)
            activeRoute = route
            pendingRoute = null
            applyVoiceState()
            Log.i(TAG, "Navigation started (${route.geometry.size} points)")
        } catch (e: Throwable) {
            Log.e(TAG, "startNavigation failed: ${e.message}", e)
        }
    }

    fun startObserving(core: NavManager) {
        navigationJob?.cancel()
        // Runs on its own Default-dispatcher scope rather than scope, so only cancelling
        // navigationJob stops it.
        navigationJob = CoroutineScope(Dispatchers.Default).launch {
            core.navigationState.collect(NavigationStateHandler)
        }
    }

    /**
     * Bearing of the route segment nearest to ([lat], [lng]) among the segments around
     * [index], or null when there is no such segment.
     */
    fun headingNearIndex(points: List<GeographicCoordinate>, lat: Double, lng: Double, index: Int): Float? {
        // Checks the segments starting at index-1 through index+2, clamped to the list: for 10
        // points and index 5 that is segments 4 to 7, and with fewer than two points or an index
        // past the end the range is empty and the result is null.
        val first = (index - 1).coerceAtLeast(0)
        val last = (index + 2).coerceAtMost(points.size - 2)
        val result = FloatArray(1)
        var best = -1
        var bestDistance = Float.MAX_VALUE
        for (i in first..last) {
            val start = points[i]
            val end = points[i + 1]
            val dLng = end.lng - start.lng
            val dLat = end.lat - start.lat
            val pLng = lng - start.lng
            val pLat = lat - start.lat
            val lengthSq = dLat * dLat + dLng * dLng
            var t = 0.0
            // t is the position's projection onto the segment as a fraction of its length,
            // computed on raw degrees and clamped so the closest point stays between the
            // endpoints; a zero-length segment keeps t at 0 and measures to its start.
            if (lengthSq > 0.0) {
                t = ((pLat * dLat + pLng * dLng) / lengthSq).coerceIn(0.0, 1.0)
            }
            // Distance to the closest point on this segment
            Location.distanceBetween(lat, lng, dLat * t + start.lat, t * dLng + start.lng, result)
            // The strict comparison keeps the earlier segment when two are equally close.
            if (result[0] < bestDistance) {
                best = i
                bestDistance = result[0]
            }
        }
        if (best < 0) return null
        // The result is the bearing of the whole winning segment, not of the position toward the
        // segment's end.
        return bearing(points[best].lat, points[best].lng, points[best + 1].lat, points[best + 1].lng)
    }

    @JvmStatic
    fun stopNavigation() {
        // Cleared first so no later startNavigation call can restart guidance until the flag is
        // set again.
        navigationRequested = false

        try {
            // A failing reset is only logged, so the fields below are cleared regardless.
            controller?.resetNavigation()
        } catch (e: Throwable) {
            Log.w(TAG, "stopNavigation: ${e.message}")
        }
        pendingRoute = null
        activeRoute = null
        navigationState = null
        routeHistory = null
        previousLocation = null
        currentLocation = null

        routeDeviation = RouteDeviation.NoDeviation
        deviationMeters = Double.NaN
        syncLatitude = Double.NaN
        headingOffset = Float.NaN
        syncLongitude = Double.NaN
        lastCheckTime = 0L
        lastRerouteTime = 0L
        updateIntervalMs = 1_000L
        lastStepIndex = null
        stepStartTime = 0L
        smoothedSpeed = Double.NaN
        smoothedCourse = Double.NaN
        lastLatitude = Double.NaN
        lastLongitude = Double.NaN
        previousLatitude = Double.NaN
        previousLongitude = Double.NaN
        lastHeading = 0f
    }

    fun Route.toRouteSummary(): NavRoute {
        val points = geometry.map { NavLatLng(it.lat, it.lng) }
        // Duration is the sum of the step durations in seconds, truncated: steps of 12.7 and 30.6
        // seconds give 43.
        val seconds = steps.sumOf { it.duration }
        return NavRoute(points, distance, seconds.toLong())
    }

    fun initialize(context: Context) {
        // Fast path without the lock: when a core already exists, only the state collector is
        // relaunched if it has stopped.
        controller?.let { nav ->
            if (navigationJob?.isActive != true) {
                startObserving(nav)
            }
            return
        }
        // Checked again under the lock so two concurrent calls cannot build two cores.
        synchronized(this) {
            if (controller == null) try {
                // Records the language built into this core's route options; requestRoute compares
                // it with language to decide on a rebuild.
                appliedLanguage = language

                val baseProvider = WellKnownRouteProvider.Valhalla(
                    (BackendConfig.routingUrl ?: "https://nav.routing.example") + "/route",
                    "auto",
                )
                // The options sent with each route request ask for kilometres, with instructions
                // in Saudi Arabic for any "ar" code and US English otherwise.
                val options = mapOf(
                    "units" to "kilometers",
                    "directions_options" to mapOf(
                        "language" to if (language.startsWith("ar")) "ar-SA" else "en-US",
                    ),
                )
                val valhalla = WellKnownRouteProvider.Valhalla(
                    baseProvider.endpointUrl,
                    baseProvider.profile,
                    JSONObject(options).toString(),
                )
                val clientProvider =
                    OkHttpClient.Builder()
                        .callTimeout(Duration.ofSeconds(15L))
                        .addInterceptor(RouteTrafficInterceptor)
                        .build()
                // If the fused provider cannot be constructed, the platform location manager is
                // used instead.
                val locationProvider = try {
                    FusedLocationProvider(context.applicationContext)
                } catch (e: Throwable) {
                    Log.w(TAG, "GMS fused provider unavailable — falling back to LocationManager", e)
                    LocationManagerProvider(context.applicationContext)
                }

                val controller = NavManager(
                    valhalla,
                    clientProvider,
                    locationProvider,
                    NavigationControllerConfig(
                        WaypointAdvanceMode.WaypointWithinRange(100.0),
                        stepAdvanceDistanceEntryAndExit(30u, 5u, 32u),
                        stepAdvanceDistanceToEndOfStep(10u, 32u),
                        RouteDeviationTracking.StaticThreshold(15u, 35.0),
                        CourseFiltering.SNAP_TO_ROUTE,
                    ),
                )
                controller.rerouteFallback = RerouteCoordinator()

                val tts = TtsObserver(context.applicationContext)
                // The observer itself is the engine's init listener; the engine is created only
                // when a context is still held and no engine exists yet, otherwise the observer is
                // kept without one.
                if (tts.context.get() == null) {
                    Log.e("AndroidTtsObserver", "Context is null. Unable to start TTS.")
                } else if (tts.tts != null) {
                    Log.e("AndroidTtsObserver", "TTS engine is already initialized.")
                } else {
                    tts.tts = TextToSpeech(tts.context.get(), tts, null)
                }
                controller.ttsObserver = tts
                ttsObserver = tts

                val appContext = context.applicationContext
                audioJob?.cancel()
                val manager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Polls the engine every 100 ms, requesting transient, duckable focus when speech
                // starts and abandoning it when speech stops, once per transition; the same
                // listener object is used for both calls because abandoning is matched to the
                // request by listener.
                audioJob = scope.launch {
                    // Hold transient audio focus while the TTS engine is speaking.
                    val listener = AudioManager.OnAudioFocusChangeListener { }
                    var focused = false
                    try {
                        while (isActive) {
                            val speaking = ttsObserver?.tts?.isSpeaking == true
                            if (speaking && !focused) {
                                @Suppress("DEPRECATION")
                                manager.requestAudioFocus(
                                    listener,
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
                                )
                                focused = true
                            } else if (!speaking && focused) {
                                @Suppress("DEPRECATION")
                                manager.abandonAudioFocus(listener)
                                focused = false
                            }
                            delay(100)
                        }
                    } finally {
                        // Reached when the job is cancelled, by shutdown or by a rebuild in
                        // initialize, so focus taken mid-utterance is not kept.
                        if (focused) {
                            @Suppress("DEPRECATION")
                            manager.abandonAudioFocus(listener)
                        }
                    }
                }
                startObserving(controller)
                // Published last, after the collector starts, so the lock-free fast path never
                // sees a core whose speech setup is unfinished.
                NavigationManager.controller = controller
                Log.i(TAG, "Ferrostar core initialized (Valhalla @ https://nav.routing.example/route)")
            } catch (e: Throwable) {
                Log.e(TAG, "Ferrostar init failed: ${e.message}", e)
            }
            else {
                // Another caller built the core while this one waited for the lock, so only the
                // collector is checked.
                if (navigationJob?.isActive != true) {
                    startObserving(controller!!)
                }
            }
        }
    }

    suspend fun requestRoute(
        context: Context,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        bearingDeg: Double?,
    ): NavRoute? {
        // A language change is applied only between trips: the speech engine and core are dropped
        // so initialize rebuilds them with the new route options; during a trip the old language
        // stays until a request made after the trip ends.
        if ((appliedLanguage != language) && !isNavigating()) {
            Log.i(TAG, "Language changed ($appliedLanguage -> $language) — rebuilding core")
            ttsObserver?.let {
                it.tts?.shutdown()
                it.tts = null
                it.focusLock.releaseFocus()
            }
            ttsObserver = null
            controller = null
        }
        initialize(context)
        lastError = null
        val controller = this.controller ?: return null
        // Prefer the latest device fix over the supplied origin.
        val freshLoc = currentLocation

        // The fix's own bearing is used when it has one, else bearingDeg; the value is normalized
        // into 0 to 360 and truncated, so -30 becomes 330 and 725.9 becomes 5, and it is passed
        // with a fixed 45.
        val course = (freshLoc?.let { if (it.hasBearing()) it.bearing.toDouble() else bearingDeg }
            ?: bearingDeg)?.let { b ->
            val norm = ((b % 360.0) + 360.0) % 360.0
            CourseOverGround(norm.toInt().toUShort(), 45u)
        }

        // With no device fix, the supplied origin is used with zero accuracy and no speed.
        val startLoc = if (freshLoc != null) {
            UserLocation(
                GeographicCoordinate(freshLoc.latitude, freshLoc.longitude),
                freshLoc.accuracy.toDouble(),
                course,
                Instant.now(),
                if (freshLoc.hasSpeed()) Speed(freshLoc.speed.toDouble(), null) else null,
            )
        } else {
            UserLocation(
                GeographicCoordinate(originLat, originLng),
                0.0,
                course,
                Instant.now(),
                null,
            )
        }
        try {
            val destination = Waypoint(
                GeographicCoordinate(destLat, destLng),
                WaypointKind.BREAK,
            )

            val routes = controller.requestRoute(startLoc, listOf(destination))
            // Only the first returned route is used; an empty list is recorded as an error and
            // yields null.
            val route = routes.firstOrNull() ?: run {
                lastError = "No route returned"
                Log.w(TAG, "Valhalla returned no routes")
                return null
            }
            val summary = route.toRouteSummary()
            // During a trip the new route replaces the current one in place and listeners get its
            // summary; otherwise it is parked and startNavigation starts it if a trip was
            // requested.
            if (isNavigating()) {
                controller.setRoute(route, null)
                activeRoute = route
                onStateUpdate?.invoke(summary)
            } else {
                pendingRoute = route
                startNavigation()
            }

            Log.i(TAG, "Route ready: ${summary.points.size} points, ${summary.distanceMeters}m")
            return summary
        } catch (e: CancellationException) {
            throw e  // never swallow cancellation
        } catch (e: Throwable) {
            // Walks the cause chain for the first non-null message so a wrapped error reports the
            // inner text; with no message anywhere, the exception's class name is stored.
            val message = generateSequence(e) { it.cause }.mapNotNull { it.message }.firstOrNull()
            lastError = message ?: e.javaClass.simpleName
            Log.e(TAG, "Route request failed: ${e.message}", e)
            return null
        }
    }

}
