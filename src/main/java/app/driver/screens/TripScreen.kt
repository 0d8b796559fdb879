/*
 * Builds the driver's main Compose screen and the small address, coordinate and distance helpers
 * it uses. DriverHomeScreen collects the view models' flows, derives whether a ride or offer is
 * present and which leg is being driven, and holds the navigation state (isNavigating, navRoute,
 * navProgress and their flags) itself. Its effects start navigation once per ride leg, fetch a
 * route toward the current target and reset that state when a ride ends. The map, the hoisted
 * HomeScreenContent and the banners and dialogs are stacked in one Box, in that order.
 * OnlineStatusBar and TripActionSection are separate building blocks that take their state and
 * callbacks from the caller.
 */
package app.driver.screens

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.NavProgress
import app.navigation.NavRoute
import app.navigation.NavigationCard
import app.navigation.SpeedLimitSign
import app.navigation.fetchNavigationRoute
import app.trip.DriverRouteType
import app.trip.LatLng2 as LatLng
import app.trip.MapMarker
import app.trip.RouteMap
import app.trip.TripActionButton
import app.trip.runStep
import app.ui.theme.AlertColor
import app.ui.theme.DropoffColor
import app.ui.theme.LocalDriverColors
import app.ui.theme.NearbyDriverColor
import app.ui.theme.WarningAmber
import app.ui.theme.accentColor
import app.ui.theme.cardColor
import app.ui.theme.screenBackground
import app.ui.theme.secondaryTextColor
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.LanguageViewModel
import app.viewmodel.SendStatus
import androidx.compose.runtime.MutableState
import com.brirotix.driver.shared.geo.GeocodingResult
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.RideLocation
import java.util.UUID
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.launch

/**
 * Keys are full state names in lowercase, plus the district of columbia, so shortenAddress can
 * match a comma-separated part after lowercasing it. A part matches only when it is exactly a
 * state name, so "Texas" becomes "TX" but "Texas 78701" is kept as it is.
 */
private val stateAbbreviations = mapOf(
    "alabama" to "AL",
    "alaska" to "AK",
    "arizona" to "AZ",
    "arkansas" to "AR",
    "california" to "CA",
    "colorado" to "CO",
    "connecticut" to "CT",
    "delaware" to "DE",
    "district of columbia" to "DC",
    "florida" to "FL",
    "georgia" to "GA",
    "hawaii" to "HI",
    "idaho" to "ID",
    "illinois" to "IL",
    "indiana" to "IN",
    "iowa" to "IA",
    "kansas" to "KS",
    "kentucky" to "KY",
    "louisiana" to "LA",
    "maine" to "ME",
    "maryland" to "MD",
    "massachusetts" to "MA",
    "michigan" to "MI",
    "minnesota" to "MN",
    "mississippi" to "MS",
    "missouri" to "MO",
    "montana" to "MT",
    "nebraska" to "NE",
    "nevada" to "NV",
    "new hampshire" to "NH",
    "new jersey" to "NJ",
    "new mexico" to "NM",
    "new york" to "NY",
    "north carolina" to "NC",
    "north dakota" to "ND",
    "ohio" to "OH",
    "oklahoma" to "OK",
    "oregon" to "OR",
    "pennsylvania" to "PA",
    "rhode island" to "RI",
    "south carolina" to "SC",
    "south dakota" to "SD",
    "tennessee" to "TN",
    "texas" to "TX",
    "utah" to "UT",
    "vermont" to "VT",
    "virginia" to "VA",
    "washington" to "WA",
    "west virginia" to "WV",
    "wisconsin" to "WI",
    "wyoming" to "WY",
)

/**
 * Splits on commas, trims and drops empty parts, removes a trailing country in some cases, and
 * abbreviates whole-part state names. Example: "Austin, Texas, United States" splits into three
 * parts, the last contains "united states" and is dropped, and "Texas" maps to TX, giving "Austin,
 * TX".
 */
internal fun shortenAddress(address: String): String {
    // A blank input, including whitespace only, comes back unchanged rather than being split.
    if (address.isBlank()) return address
    // Empty segments vanish here, so "A,,B" yields two parts and is rejoined as "A, B" with
    // normalised spacing.
    val parts = address.split(",").map { it.trim() }.filter { it.isNotBlank() }
    var result = parts
    // The country is only considered with three or more parts, so a two-part address such as
    // "Austin, USA" keeps its country.
    if (parts.size > 2) {
        val last = parts.last().lowercase()
        // Matching is by substring of the lowercased last part, so a last part such as "USA 10001"
        // also counts as a country and is removed.
        val countrySkip = listOf(
            "united states",
            "united states of america",
            "usa",
            "u.s.a",
            "america",
            "united kingdom",
            "uk",
            "u.k.",
            "canada",
            "australia",
            "saudi arabia",
            "uae",
            "u.a.e",
        )
        // A trailing country name is dropped from longer addresses
        if (countrySkip.any { last.contains(it) }) {
            result = parts.dropLast(1)
        }
    }
    // Parts are rejoined with ", " and each part that is exactly a state name, ignoring case, is
    // swapped for its abbreviation.
    return result.joinToString(", ") { stateAbbreviations[it.lowercase()] ?: it }
}

/**
 * Returns "Unknown" for a missing location or for exactly 0.0, 0.0, which the rest of this screen
 * also treats as no position; otherwise both values are printed with four decimals, so 12.34567,
 * 56.78912 becomes "12.3457, 56.7891".
 */
internal fun formatCoordinates(location: RideLocation?): String {
    if (location == null) return "Unknown"
    val lat = location.lat
    val lng = location.lng
    if (lat == 0.0 && lng == 0.0) return "Unknown"
    return "%.4f, %.4f".format(lat, lng)
}

/**
 * Great-circle distance on a sphere of radius 6371 km using the haversine formula. Example: two
 * points one degree of latitude apart on the same meridian give dLat of about 0.017453 rad, a of
 * about 7.615e-5, c of about 0.017453, and a result of about 111.19 km.
 */
internal fun haversineDistanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val earthRadiusKm = 6371.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2) * sin(dLat / 2) +
        cos(Math.toRadians(lat1)) *
        cos(Math.toRadians(lat2)) *
        sin(dLng / 2) * sin(dLng / 2)
    // atan2 of sqrt(a) and sqrt(1 - a) gives the central angle; for a between 0 and 1 this equals
    // 2 asin(sqrt(a)).
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    return earthRadiusKm * c
}

// Straight-line distances are scaled by 1.4 to approximate road distance
internal fun estimateDistanceKm(
    ride: ActiveRide,
    routeType: DriverRouteType,
    lastDriverLocation: LatLng?,
): Double {
    // Returns 0.0 whenever the points it needs are missing, so callers get a number rather than
    // null.
    val pickup = ride.pickup
    return when (routeType) {
        DriverRouteType.WAITING -> 0.0
        // Measured from the driver's last known position to the pickup. Example: a driver one
        // degree of latitude south of the pickup gives about 111.19 km, then 155.67 km after
        // scaling.
        DriverRouteType.TO_PICKUP -> {
            if (pickup == null || lastDriverLocation == null) 0.0 else {
                haversineDistanceKm(
                    lastDriverLocation.latitude,
                    lastDriverLocation.longitude,
                    pickup.lat,
                    pickup.lng,
                ) * 1.4
            }
        }
        DriverRouteType.TO_DROPOFF -> {
            // A positive route_distance wins over the straight-line estimate and is scaled by
            // 0.001, so 12500 becomes 12.5; a null or non-positive value falls through to the
            // pickup-to-dropoff estimate.
            val routeDistance = ride.route_distance
            val dropoff = ride.dropoff
            when {
                routeDistance != null && routeDistance > 0.0 -> 0.001 * routeDistance
                pickup != null && dropoff != null -> {
                    haversineDistanceKm(
                        pickup.lat,
                        pickup.lng,
                        dropoff.lat,
                        dropoff.lng,
                    ) * 1.4
                }
                else -> 0.0
            }
        }
    }
}

/**
 * Owns the trip screen's state; children receive values plus change callbacks and never hold that
 * state themselves.
 */
@Composable
fun DriverHomeScreen(
    onNavigateToEarnings: () -> Unit,
    onNavigateToAccount: () -> Unit,
    onNavigateToSupport: () -> Unit,
    onLogout: () -> Unit,
    authViewModel: AuthViewModel,
    driveViewModel: DriveViewModel,
    languageViewModel: LanguageViewModel = viewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each collected flow triggers recomposition of this screen whenever the view model emits a
    // new value.
    val isOnline by driveViewModel.isOnline.collectAsState()
    var isGpsEnabled by remember { mutableStateOf(true) }
    val activeRide by driveViewModel.activeRide.collectAsState()
    val rideOffer by driveViewModel.rideOffer.collectAsState()
    val driverStats by driveViewModel.driverStats.collectAsState()
    val errorMessage by driveViewModel.errorMessage.collectAsState()
    val queuePosition by driveViewModel.queuePosition.collectAsState()
    val pendingPrompt by driveViewModel.pendingPrompt.collectAsState()
    val noticeMessage by driveViewModel.noticeMessage.collectAsState()
    val supportMessage by driveViewModel.supportMessage.collectAsState()
    val balanceBlocked by driveViewModel.vehicleState.collectAsState()
    val sendStatus by driveViewModel.sendStatus.collectAsState()
    val authToken by authViewModel.token.collectAsState()
    val driverId by authViewModel.driverId.collectAsState()
    val currentLocation by driveViewModel.currentLocation.collectAsState()
    val nearbyDrivers by driveViewModel.nearbyDrivers.collectAsState()
    val announcement by driveViewModel.announcement.collectAsState()
    val zoneName by driveViewModel.zoneName.collectAsState()
    // Checked only once, on first composition; after that the value changes only through the
    // permission launcher callback.
    var hasLocationPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    var permissionDenied by remember { mutableStateOf(false) }
    // Only the fine-location result decides, so a grant of coarse location alone still counts as
    // no permission and marks the request as denied.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        hasLocationPermission = results[Manifest.permission.ACCESS_FINE_LOCATION] == true
        if (hasLocationPermission) {
            // Location updates start with the token and driver id captured in this composition,
            // and they start only after a grant here.
            scope.launch { driveViewModel.startLocationUpdates(authToken, driverId) }
        } else {
            permissionDenied = true
        }
    }
    // Starts false and is set true by the first-composition effect below; the lifecycle observer
    // then flips it on ON_START and ON_STOP, which gates automatic navigation start.
    var isAppInForeground by remember { mutableStateOf(false) }
    var navRoute by remember { mutableStateOf<NavRoute?>(null) }
    // The MutableState object itself is kept so it can be handed to NavigationSessionUpdater,
    // while navProgress reads and writes the same state locally.
    val navProgressState = remember { mutableStateOf<NavProgress?>(null) }
    var navProgress by navProgressState
    var isRerouting by remember { mutableStateOf(false) }

    // Re-runs whenever the token changes; driver id and token are wrapped in new states holding
    // their values at that moment, so later changes do not reach an already launched step.
    LaunchedEffect(authToken) {
        runStep(SubmitCredentialsJob(mutableStateOf(driverId), mutableStateOf(authToken), driveViewModel, null))
    }
    LaunchedEffect(Unit) {
        // Asks for both location permissions once on first composition, and only when neither a
        // grant nor an earlier denial is recorded.
        if (!hasLocationPermission && !permissionDenied) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
            )
        }
    }
    LaunchedEffect(Unit) {
        isAppInForeground = true
    }
    // Reads the GPS provider once at start and again on every providers-changed broadcast, so
    // isGpsEnabled tracks the system toggle; a missing LocationManager counts as enabled. The
    // receiver is unregistered when the context changes or the screen leaves composition.
    DisposableEffect(context) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: true
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: true
            }
        }
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_EXPORTED,
        )
        onDispose { context.unregisterReceiver(receiver) }
    }
    // Also runs on first composition, so the view model hears the initial online value as well as
    // every later change.
    LaunchedEffect(isOnline) {
        driveViewModel.onOnlineChanged(isOnline)
    }

    // Copied to a local value so the null checks below smart-cast. A ride counts only with ride_id
    // or id set, and is in progress for six statuses; for example "arrived" with an id is in
    // progress, while "completed" is not.
    val ride = activeRide
    val hasRide = ride != null && (ride.ride_id != null || ride.id != null)
    val isRideInProgress = hasRide &&
        ride?.status in listOf("accepted", "arrived", "started", "in_progress", "driveToDropoff", "pickedUp")
    val hasOffer = rideOffer != null
    val driverLatLng = currentLocation?.let { LatLng(it.latitude, it.longitude) }
    // ride_id is preferred over id, matching the order used in navigationKey and the route-fetch
    // keys.
    val rideId = ride?.ride_id ?: ride?.id ?: ""

    var arrivalAnnounced by remember { mutableStateOf(false) }
    // isNavigating, navigationSessionId and lastNavigationKey use rememberSaveable, so they
    // survive activity recreation; the other flags reset to their defaults.
    var isNavigating by rememberSaveable { mutableStateOf(false) }
    var showCancelDialog by remember { mutableStateOf(false) }
    var showExitDialog by remember { mutableStateOf(false) }
    // Backed by the view model's state, so the change-destination dialog stays open or closed
    // independently of this composable's own memory.
    var showChangeDestinationDialog by driveViewModel.changeDestinationOpen
    var isVoiceEnabled by remember { mutableStateOf(true) }
    var rideServiceStarted by remember { mutableStateOf(false) }
    var isFollowingDriver by remember { mutableStateOf(false) }
    var navigationSessionId by rememberSaveable { mutableStateOf(0L) }
    var bottomSheetHeightPx by remember { mutableStateOf(0) }

    val voiceLocale = languageViewModel.voiceLocale.collectAsState().value
    val lifecycleOwner = LocalLifecycleOwner.current
    // On every resume all notifications this app has posted are cancelled, so trip notifications
    // are cleared once the driver is back on the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                NotificationManagerCompat.from(context).cancelAll()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(isNavigating) {
        if (!isNavigating) {
            navRoute = null
            navProgress = null
            arrivalAnnounced = false
        }
        // Navigating starts guidance (a route that arrives then starts the trip) and the guidance
        // card follows the navigation core's progress; stopping tears it down.
        NavigationSessionUpdater(context, voiceLocale.language, mutableStateOf(isNavigating), mutableStateOf(isVoiceEnabled),
            navProgressState, mutableStateOf(false), mutableStateOf(null)).update()
    }
    // rideServiceStarted mirrors whether a ride is in progress; the ride-end branch and the exit
    // dialog also clear it.
    LaunchedEffect(isRideInProgress) {
        rideServiceStarted = isRideInProgress
    }
    // A new offer resets the arrival flag so the next arrival can be announced again.
    LaunchedEffect(rideOffer) {
        if (rideOffer != null) arrivalAnnounced = false
    }
    // Re-runs when the voice language or the voice toggle changes, passing snapshot states of
    // isNavigating and isVoiceEnabled.
    LaunchedEffect(voiceLocale, isVoiceEnabled) {
        runStep(RefreshAccountJob(context, voiceLocale.language, mutableStateOf(isNavigating), mutableStateOf(isVoiceEnabled), null))
    }
    // Progress never outlives navigation or the route it belongs to.
    LaunchedEffect(isNavigating, navRoute) {
        if (!isNavigating || navRoute == null) navProgress = null
    }
    // This observer uses the ui.platform lifecycle owner and drives the foreground flag plus the
    // view model's foreground and background callbacks; the earlier observer only cancels
    // notifications.
    val composeLifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
    DisposableEffect(composeLifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    isAppInForeground = true
                    driveViewModel.onAppForeground()
                }
                Lifecycle.Event.ON_STOP -> {
                    isAppInForeground = false
                    driveViewModel.onAppBackground()
                }
                else -> Unit
            }
        }
        composeLifecycleOwner.lifecycle.addObserver(observer)
        onDispose { composeLifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Keeps the display on while this screen is composed and clears the flag when it leaves; if
    // the context is not an Activity, no flag is set.
    DisposableEffect(Unit) {
        val window = (context as? Activity)?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose { window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
    }
    // Starts equal to the current value, so only a change from in progress to not in progress
    // counts as a ride ending.
    var wasRideInProgress by remember { mutableStateOf(isRideInProgress) }
    var lastNavigationKey by rememberSaveable { mutableStateOf("") }
    val isDrivingToDropoff = ride?.status in listOf("started", "in_progress", "driveToDropoff", "pickedUp")
    // Changes whenever the ride or its leg changes, so navigation is started again for the new leg
    val navigationKey = if (isRideInProgress) "${ride?.ride_id ?: ride?.id}:$isDrivingToDropoff" else ""
    // Navigation starts only when a ride is in progress, the app is in the foreground, a location
    // is known and the leg key differs from the last one started. Example: the key "r42:false" on
    // the way to pickup becomes "r42:true" after status "started", so navigation restarts once for
    // the dropoff leg.
    LaunchedEffect(isRideInProgress, navigationKey, isAppInForeground, currentLocation != null) {
        if (isRideInProgress && isAppInForeground && currentLocation != null && navigationKey != lastNavigationKey) {
            lastNavigationKey = navigationKey
            // A new session id per started leg lets consumers tell one navigation run from the
            // next, even on the same ride.
            navigationSessionId = System.currentTimeMillis()
            isFollowingDriver = true
            isNavigating = true
        } else if (!isRideInProgress && wasRideInProgress) {
            isNavigating = false
            rideServiceStarted = false
            arrivalAnnounced = false
            navRoute = null
            navProgress = null
        }
        wasRideInProgress = isRideInProgress
    }

    // Before pickup the driver navigates to the pickup, afterwards to a valid dropoff if there is one
    val navigationTarget: RideLocation? = if (ride?.status in listOf("accepted", "arrived")) {
        ride?.pickup
    } else {
        // A dropoff with either coordinate at zero counts as absent, so navigation falls back to
        // the pickup. "arrived" still targets the pickup.
        ride?.dropoff?.takeIf { it.lat != 0.0 && it.lng != 0.0 } ?: ride?.pickup
    }
    // Keys include the target coordinates, ride status and id but not currentLocation, so driver
    // movement alone does not fetch a new route, while a changed dropoff or a new leg does.
    LaunchedEffect(
        isNavigating,
        isRideInProgress,
        ride?.status,
        ride?.ride_id ?: ride?.id,
        navigationTarget?.lat,
        navigationTarget?.lng,
        isGpsEnabled,
    ) {
        val target = navigationTarget
        val location = currentLocation
        // isGpsEnabled is a key, so turning GPS on later triggers a fetch.
        if (!isNavigating || !isRideInProgress || target == null || location == null || !isGpsEnabled) {
            return@LaunchedEffect
        }
        // isRerouting is true only while the fetch runs and drives the "Rerouting…" banner; the
        // fetched route replaces navRoute when the call returns.
        isRerouting = true
        navRoute = fetchNavigationRoute(
            context,
            LatLng(location.latitude, location.longitude),
            LatLng(target.lat, target.lng),
        )
        isRerouting = false
    }

    // Nearby drivers are shown only while online with no ride and no offer, and any point with a
    // zero coordinate is skipped. Ride markers take priority over offer markers, so an offer's
    // pins are hidden while a ride exists.
    val markers = buildList {
        if (isOnline && !hasRide && !hasOffer) {
            for (driver in nearbyDrivers) {
                if (driver.lat == 0.0 || driver.lng == 0.0) continue
                add(MapMarker(driver.lat, driver.lng, NearbyDriverColor))
            }
        }
        if (hasRide && ride != null) {
            ride.pickup?.let { pickup ->
                if (pickup.lat != 0.0 && pickup.lng != 0.0) {
                    add(MapMarker(pickup.lat, pickup.lng, LocalDriverColors.current.pickup))
                }
            }
            val dropoff = ride.dropoff
            if (dropoff != null && dropoff.lat != 0.0 && dropoff.lng != 0.0) {
                add(MapMarker(dropoff.lat, dropoff.lng, DropoffColor))
            }
        } else if (hasOffer && rideOffer != null) {
            rideOffer!!.pickup?.let { pickup ->
                if (pickup.lat != 0.0 && pickup.lng != 0.0) {
                    add(MapMarker(pickup.lat, pickup.lng, LocalDriverColors.current.pickup))
                }
            }
            val dropoff = rideOffer!!.dropoff
            if (dropoff != null && dropoff.lat != 0.0 && dropoff.lng != 0.0) {
                add(MapMarker(dropoff.lat, dropoff.lng, DropoffColor))
            }
        }
    }

    // A ride's own driver_route wins when non-empty, minus points with a zero coordinate.
    // Otherwise a straight line is built from the status: "accepted" gives driver to pickup,
    // "arrived" gives the pickup alone, and dropoff statuses give driver to dropoff. Unknown
    // statuses fall back to the pickup leg.
    var routePoints: List<LatLng> = if (hasRide && ride != null) {
        val driverRoute = ride.driver_route
        if (!driverRoute.isNullOrEmpty()) {
            driverRoute.filter { !(it.lat == 0.0 || it.lng == 0.0) }.map { LatLng(it.lat, it.lng) }
        } else {
            val pickup = ride.pickup
            val dropoff = ride.dropoff
            val routeType = when (ride.status) {
                "accepted" -> DriverRouteType.TO_PICKUP
                "started", "in_progress", "pickedUp", "driveToDropoff" -> DriverRouteType.TO_DROPOFF
                "arrived" -> DriverRouteType.WAITING
                else -> DriverRouteType.TO_PICKUP
            }
            buildList {
                when (routeType) {
                    DriverRouteType.TO_PICKUP -> {
                        if (driverLatLng != null) add(driverLatLng)
                        if (pickup != null && pickup.lat != 0.0 && pickup.lng != 0.0) {
                            add(LatLng(pickup.lat, pickup.lng))
                        }
                    }
                    DriverRouteType.WAITING -> {
                        if (pickup != null && pickup.lat != 0.0 && pickup.lng != 0.0) {
                            add(LatLng(pickup.lat, pickup.lng))
                        }
                    }
                    DriverRouteType.TO_DROPOFF -> {
                        if (driverLatLng != null) add(driverLatLng)
                        if (dropoff != null && dropoff.lat != 0.0 && dropoff.lng != 0.0) {
                            add(LatLng(dropoff.lat, dropoff.lng))
                        }
                    }
                }
            }
        }
    } else if (hasOffer && rideOffer != null) {
        // An offer gives up to three points, driver then pickup then dropoff, each added only when
        // known and non-zero.
        buildList {
            if (driverLatLng != null) add(driverLatLng)
            val pickup = rideOffer!!.pickup
            if (pickup != null && pickup.lat != 0.0 && pickup.lng != 0.0) {
                add(LatLng(pickup.lat, pickup.lng))
            }
            val dropoff = rideOffer!!.dropoff
            if (dropoff != null && dropoff.lat != 0.0 && dropoff.lng != 0.0) {
                add(LatLng(dropoff.lat, dropoff.lng))
            }
        }
    } else {
        emptyList()
    }

    // Children are drawn in order, so the map sits at the bottom and the banners and dialogs below
    // it appear above the map and the sheet content.
    Box(modifier = Modifier.fillMaxSize().background(screenBackground)) {
        if (isNavigating && navRoute != null) {
            // While navigating with a fetched route, its points replace the computed line before
            // RouteMap reads routePoints.
            routePoints = navRoute!!.points.map { LatLng(it.lat, it.lng) }
        }
        // The zone name is passed only in the idle online state; otherwise null is given, matching
        // when nearby drivers are shown.
        RouteMap(
            markers,
            driverLatLng,
            routePoints,
            isNavigating,
            !isGpsEnabled,
            isRideInProgress,
            if (isOnline && !hasRide && !hasOffer) zoneName else null,
            navProgress,
            bottomSheetHeightPx,
            driveViewModel,
        )
        // Every status change, such as "accepted" to "arrived", clears the arrival flag so each
        // stage can be announced once.
        LaunchedEffect(ride?.status) {
            arrivalAnnounced = false
        }
        // Arabic switches only the hoisted content to right-to-left; the map and the overlays
        // below keep the surrounding layout direction.
        val isRtl = languageViewModel.language.value == "ar"
        val density = LocalDensity.current
        CompositionLocalProvider(
            LocalLayoutDirection provides if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr,
        ) {
            // State stays here and each flag goes down as a value with its own setter, so the
            // content and the effects above share one source of truth.
            HomeScreenContent(
                isRideInProgress = isRideInProgress,
                arrivalAnnounced = arrivalAnnounced,
                onArrivalAnnouncedChange = { arrivalAnnounced = it },
                bottomSheetHeightPx = bottomSheetHeightPx,
                onBottomSheetHeightChange = { bottomSheetHeightPx = it },
                isFollowingDriver = isFollowingDriver,
                onFollowingDriverChange = { isFollowingDriver = it },
                ride = ride,
                hasOffer = hasOffer,
                driveViewModel = driveViewModel,
                languageViewModel = languageViewModel,
                hasRide = hasRide,
                permissionLauncher = permissionLauncher,
                authToken = authToken,
                driverId = driverId,
                driverLatLng = driverLatLng,
                rideId = rideId,
                context = context,
                driverStats = driverStats,
                isNavigating = isNavigating,
                onNavigatingChange = { isNavigating = it },
                navProgress = navProgress,
                navRoute = navRoute,
                showCancelDialog = showCancelDialog,
                onShowCancelDialogChange = { showCancelDialog = it },
                showExitDialog = showExitDialog,
                onShowExitDialogChange = { showExitDialog = it },
                navigationSessionId = navigationSessionId,
                onNavigationSessionIdChange = { navigationSessionId = it },
                rideOffer = rideOffer,
                isOnline = isOnline,
                queuePosition = queuePosition,
                hasLocationPermission = hasLocationPermission,
                permissionDenied = permissionDenied,
                onPermissionDeniedChange = { permissionDenied = it },
            )
        }

        // Each time a new non-null error arrives, the view model is asked to schedule its
        // dismissal.
        LaunchedEffect(errorMessage) {
            if (errorMessage != null) driveViewModel.scheduleErrorDismiss()
        }
        // The error banner sits 60 dp from the top; the sending and announcement banners below
        // move further down while it is shown.
        if (errorMessage != null) {
            Surface(
                modifier = Modifier.padding(16.dp).align(Alignment.TopCenter).padding(top = 60.dp),
                shape = RoundedCornerShape(16.dp),
                color = AlertColor,
                shadowElevation = 12.dp,
            ) {
                Text(text = errorMessage.orEmpty(), modifier = Modifier.padding(16.dp))
            }
        }
        if (noticeMessage != null) {
            // Both outside dismissal and OK clear the notice, so it cannot reappear until the view
            // model sets a new one.
            AlertDialog(
                onDismissRequest = { driveViewModel.clearNotice() },
                confirmButton = {
                    TextButton(onClick = { driveViewModel.clearNotice() }) {
                        Text(languageViewModel.translate("common.ok"))
                    }
                },
                title = { LabeledTextContent(languageViewModel, 6)() },
                text = { ActionButtons(DialogButtonConfig.Approval, languageViewModel, remember(noticeMessage) { mutableStateOf<Any?>(noticeMessage) }) },
            )
        }
        // Going online refused, or taken offline, for a low balance (ThemeChoiceComposable kind 2):
        // dismissed and OK both clear it, through DriveOfferActions' codes 5 and 6.
        if (balanceBlocked != null) {
            AlertDialog(
                onDismissRequest = { DriveOfferActions(driveViewModel, 5)() },
                confirmButton = {
                    TextButton(onClick = { DriveOfferActions(driveViewModel, 6)() }) { DialogButtonContent2(4, languageViewModel) }
                },
                title = { LabeledTextContent(languageViewModel, 7)() },
                text = { LabeledTextContent(languageViewModel, 8)() },
            )
        }
        if (pendingPrompt != null) {
            // Dismissing only clears the prompt, while OK confirms it; the two paths call
            // different view model methods.
            AlertDialog(
                onDismissRequest = { driveViewModel.clearPendingPrompt() },
                confirmButton = {
                    TextButton(onClick = { driveViewModel.confirmPendingPrompt() }) {
                        Text(languageViewModel.translate("common.ok"))
                    }
                },
                title = { Text(languageViewModel.translate("prompt.title")) },
                text = { Text(languageViewModel.translate("prompt.message")) },
            )
        }
        if (supportMessage != null) {
            // onDismissRequest does nothing, so the support dialog closes only through its
            // buttons; "open" clears the message before navigating to support.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    TextButton(onClick = { driveViewModel.clearSupportMessage() }) {
                        Text(languageViewModel.translate("common.close"))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            driveViewModel.clearSupportMessage()
                            onNavigateToSupport()
                        },
                    ) {
                        Text(languageViewModel.translate("support.open"))
                    }
                },
                title = { Text(languageViewModel.translate("support.newMessage")) },
                text = { Text(supportMessage?.body.orEmpty()) },
            )
        }
        // Shown only while sending or saved offline; amber marks the offline case, and the banner
        // drops from 60 dp to 120 dp when an error banner is visible.
        if (sendStatus == SendStatus.Sending || sendStatus == SendStatus.SavedOffline) {
            Surface(
                modifier = Modifier.padding(16.dp).align(Alignment.TopCenter)
                    .padding(top = if (errorMessage != null) 120.dp else 60.dp),
                shape = RoundedCornerShape(12.dp),
                color = if (sendStatus == SendStatus.SavedOffline) WarningAmber else accentColor,
                shadowElevation = 8.dp,
            ) {
                Text(text = languageViewModel.translate(if (sendStatus == SendStatus.SavedOffline) "sync.savedOffline" else "sync.sending"), modifier = Modifier.padding(12.dp))
            }
        }
        // Announcements show only while online, 100 dp from the top or 160 dp with an error, and
        // are rendered with toString.
        if (announcement != null && isOnline) {
            Surface(
                modifier = Modifier.padding(16.dp).align(Alignment.TopCenter)
                    .padding(top = if (errorMessage != null) 160.dp else 100.dp),
                shape = RoundedCornerShape(12.dp),
                color = cardColor,
                shadowElevation = 8.dp,
            ) {
                Text(text = announcement.toString(), modifier = Modifier.padding(12.dp))
            }
        }
        if (showExitDialog) {
            // Keyed on showExitDialog, which is true while the dialog is shown, so the phone
            // vibrates for 200 ms once per opening.
            LaunchedEffect(showExitDialog) {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                    ?.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            }
            AlertDialog(
                onDismissRequest = { showExitDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            isNavigating = false
                            showExitDialog = false
                            if (!isRideInProgress) rideServiceStarted = false
                        },
                    ) { Text("OK") }
                },
                title = { Text("Stop navigation?") },
                text = {
                    TextButton(
                        onClick = {
                            isNavigating = false
                            showExitDialog = false
                            if (!isRideInProgress) rideServiceStarted = false
                        },
                    ) {
                        Text(ride?.status.orEmpty())
                    }
                },
            )
        }
        if (isNavigating && isRerouting) {
            Surface(
                modifier = Modifier.padding(16.dp).align(Alignment.TopCenter).padding(top = 60.dp),
                shape = RoundedCornerShape(16.dp),
                color = AlertColor,
                shadowElevation = 12.dp,
            ) {
                Text(text = "Rerouting…", modifier = Modifier.padding(12.dp))
            }
        }
        if (isNavigating && !isGpsEnabled) {
            Surface(
                modifier = Modifier.padding(16.dp).align(Alignment.TopCenter).padding(top = 60.dp),
                shape = RoundedCornerShape(16.dp),
                color = WarningAmber,
                shadowElevation = 8.dp,
            ) {
                Text(text = "GPS is off", modifier = Modifier.padding(12.dp))
            }
        }
        // The guidance card and speed sign appear only with a fetched route. The target side
        // follows the same status rule as navigationTarget, and an address falls back to formatted
        // coordinates. For example, "12.3457, 56.7891" has only two parts, so shortenAddress
        // returns it unchanged.
        if (isNavigating && navRoute != null) {
            val toPickup = ride?.status in listOf("accepted", "arrived")
            val destinationAddress = if (toPickup) {
                shortenAddress(ride?.pickup?.address ?: formatCoordinates(ride?.pickup))
            } else {
                shortenAddress(ride?.dropoff?.address ?: formatCoordinates(ride?.dropoff))
            }
            val destinationLabel = if (toPickup) {
                languageViewModel.translate("trip.pickupLocation")
            } else {
                languageViewModel.translate("trip.dropoffLocation")
            }
            Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
                NavigationCard(
                    navProgress,
                    navRoute!!,
                    isVoiceEnabled,
                    { isVoiceEnabled = !isVoiceEnabled },
                    { isNavigating = false },
                    destinationAddress,
                    destinationLabel,
                    if (!toPickup && rideId.isNotBlank()) {
                        { showChangeDestinationDialog = true }
                    } else {
                        {}
                    },
                    Modifier,
                    { key -> languageViewModel.translate(key) },
                )
            }
            // The sheet height measured in pixels is turned into dp so the speed sign sits 12 dp
            // above the bottom sheet; a missing location reports speed 0.
            val sheetHeight = with(density) { bottomSheetHeightPx.toDp() }
            SpeedLimitSign(
                navProgress?.speedLimitKmph,
                currentLocation?.speed ?: 0f,
                { key -> languageViewModel.translate(key) },
                Modifier.align(Alignment.BottomCenter).padding(start = 16.dp, bottom = sheetHeight + 12.dp),
            )
        }
        if (showChangeDestinationDialog) {
            // These states are remembered inside the dialog branch, so they reset each time the
            // dialog opens, with the query starting from the current dropoff address.
            val destinationQuery = remember { mutableStateOf(ride?.dropoff?.address ?: "") }
            val suggestions = remember { mutableStateOf(emptyList<GeocodingResult>()) }
            val isSearching = remember { mutableStateOf(false) }
            // Each query change cancels the previous search before starting a new one
            // (DocumentSearchTask: 350 ms after the last change, from three characters).
            LaunchedEffect(destinationQuery.value) {
                @Suppress("UNCHECKED_CAST")
                DocumentSearchTask(driveViewModel, destinationQuery, suggestions as MutableState<List<Any>>, isSearching).invoke()
            }
            AlertDialog(
                onDismissRequest = { showChangeDestinationDialog = false },
                confirmButton = {
                    TextButton(onClick = { showChangeDestinationDialog = false }) {
                        Text(languageViewModel.translate("common.cancel"))
                    }
                },
                title = { Text(languageViewModel.translate("trip.changeDestination")) },
                text = {
                    // A picked suggestion moves this driver's drop-off and closes the dialog.
                    AddressSuggestionList(destinationQuery, isSearching, suggestions, driveViewModel,
                        remember { UUID.randomUUID().toString() }, remember(driverId) { mutableStateOf(driverId.orEmpty()) })()
                },
            )
        }
        if (showCancelDialog) {
            // Confirming cancels the current ride id through the view model and closes the dialog;
            // Back and outside dismissal only close it.
            AlertDialog(
                onDismissRequest = { showCancelDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            driveViewModel.cancelRide(rideId)
                            showCancelDialog = false
                        },
                    ) {
                        Text(languageViewModel.translate("trip.confirmCancel"))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showCancelDialog = false }) {
                        Text(languageViewModel.translate("common.back"))
                    }
                },
                title = { Text(languageViewModel.translate("trip.cancelTitle")) },
                text = { Text(languageViewModel.translate("trip.cancelMessage")) },
            )
        }
    }
}

/**
 * The switch reports the new value to onStatusClick first and then to onOnlineChange. Its checked
 * state comes only from isOnline, so it flips only after the caller updates that value.
 */
@Composable
fun OnlineStatusBar(
    isOnline: Boolean,
    onOnlineChange: (Boolean) -> Unit,
    onStatusClick: (Boolean) -> Unit,
) {
    Surface(modifier = Modifier.fillMaxWidth(), color = cardColor) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(
                checked = isOnline,
                onCheckedChange = {
                    onStatusClick(it)
                    onOnlineChange(it)
                },
            )
        }
    }
}

/**
 * Stacks the action button over an optional centred hint, and the hint is drawn only when it is
 * non-null and not blank.
 */
@Composable
fun TripActionSection(
    onDismiss: () -> Unit,
    onAction: () -> Unit,
    actionLabel: String,
    hint: String?,
    isLoading: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TripActionButton(true, actionLabel, onAction, false, isLoading)
        if (hint != null && hint.isNotBlank()) {
            Text(
                text = hint,
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                color = secondaryTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
