package app.driver.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.driver.grpc.QueuePosition
import app.driver.trip.RidePhase
import app.navigation.NavProgress
import app.navigation.NavRoute
import app.theme.LocalAppColors
import app.trip.DriverRouteType
import app.trip.LatLng2
import app.trip.TripActionButton
import app.viewmodel.DriveViewModel
import app.viewmodel.DriverState
import app.viewmodel.LanguageViewModel
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.RideOffer

/** The ride card's name for [shortenAddress]. */
internal fun shortAddress(address: String): String = shortenAddress(address)

/** The ride card's distance to its current target, by [estimateDistanceKm]. */
internal fun distanceToTargetKm(ride: ActiveRide, phase: RidePhase, driverLocation: LatLng2?): Double =
    estimateDistanceKm(ride, DriverRouteType.valueOf(phase.name), driverLocation)

/** A state whose value is the screen's and whose writes go to [onChange]. */
private fun <T> hoisted(current: T, onChange: (T) -> Unit): MutableState<T> = StateView({ current }, onChange)

/**
 * The ride sheet over the drive screen's map: the screen's states in, the sheet's own (collapsed,
 * expanded, navigation options, a go-online waiting for permission) kept here, and
 * [ActiveRideContent] drawing the card that fits: the active ride, an offer, go offline or go
 * online.
 */
@Composable
internal fun HomeScreenContent(
    isRideInProgress: Boolean,
    arrivalAnnounced: Boolean,
    onArrivalAnnouncedChange: (Boolean) -> Unit,
    bottomSheetHeightPx: Int,
    onBottomSheetHeightChange: (Int) -> Unit,
    isFollowingDriver: Boolean,
    onFollowingDriverChange: (Boolean) -> Unit,
    ride: ActiveRide?,
    hasOffer: Boolean,
    driveViewModel: DriveViewModel,
    languageViewModel: LanguageViewModel,
    hasRide: Boolean,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    authToken: String?,
    driverId: String?,
    driverLatLng: LatLng2?,
    rideId: String,
    context: Context,
    driverStats: Any?,
    isNavigating: Boolean,
    onNavigatingChange: (Boolean) -> Unit,
    navProgress: NavProgress?,
    navRoute: NavRoute?,
    showCancelDialog: Boolean,
    onShowCancelDialogChange: (Boolean) -> Unit,
    showExitDialog: Boolean,
    onShowExitDialogChange: (Boolean) -> Unit,
    navigationSessionId: Long,
    onNavigationSessionIdChange: (Long) -> Unit,
    rideOffer: RideOffer?,
    isOnline: Boolean,
    queuePosition: Any?,
    hasLocationPermission: Boolean,
    permissionDenied: Boolean,
    onPermissionDeniedChange: (Boolean) -> Unit,
) {
    val isSheetCollapsed = remember { mutableStateOf(false) }
    val isSheetExpanded = remember { mutableStateOf(false) }
    val showNavigationOptions = remember { mutableStateOf(false) }
    // Whether the trip is handed to Waze or Google Maps, with the overlay over them.
    val externalNavigation = remember { mutableStateOf(false) }
    val pendingGoOnline = remember { mutableStateOf(false) }
    val isGoingOnline = remember { mutableStateOf(false) }
    val sheetHeight = remember { mutableStateOf(bottomSheetHeightPx) }
    LaunchedEffect(sheetHeight.value) { onBottomSheetHeightChange(sheetHeight.value) }

    val sendStatus = driveViewModel.sendStatus.collectAsState()
    val transitioning = driveViewModel.transitioning.collectAsState()
    val isActionInProgress = rememberUpdatedState(sendStatus.value == DriverState.Sending || transitioning.value)
    val onlineSeconds = driveViewModel.onlineDuration.collectAsState()
    val hasNotificationPermission = rememberUpdatedState(
        Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED,
    )
    // A go-online that waited for the permission dialog goes ahead once location is granted.
    LaunchedEffect(hasLocationPermission, pendingGoOnline.value) {
        if (pendingGoOnline.value && hasLocationPermission) {
            pendingGoOnline.value = false
            isGoingOnline.value = true
            driveViewModel.goOnline()
        }
    }
    LaunchedEffect(isOnline) { if (isOnline) isGoingOnline.value = false }
    // Each new offer sounds the alert once, with other audio ducked.
    val alertActive = remember { mutableStateOf(false) }
    LaunchedEffect(rideOffer?.ride_id) {
        if (rideOffer != null) AudioAlertStarter(context, mutableStateOf(rideOffer), alertActive).start()
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        ActiveRideContent(
            hasRide,
            isSheetCollapsed,
            sheetHeight,
            isSheetExpanded,
            ride,
            hasOffer,
            driveViewModel,
            languageViewModel,
            false,
            permissionLauncher,
            rememberUpdatedState(hasLocationPermission),
            hasNotificationPermission,
            driverLatLng,
            driverId.orEmpty(),
            context,
            isActionInProgress,
            rememberUpdatedState(isNavigating),
            rememberUpdatedState(navProgress),
            rememberUpdatedState(navRoute),
            hoisted(showCancelDialog, onShowCancelDialogChange),
            showNavigationOptions,
            rememberUpdatedState<String?>(null),
            rememberUpdatedState(rideOffer),
            rememberUpdatedState(isOnline),
            onlineSeconds,
            pendingGoOnline,
            isGoingOnline,
        )
        // The ride card's navigation button: hand the trip to Waze or Google Maps, which stops the
        // app's own guidance and starts the overlay, or take it back.
        if (showNavigationOptions.value) {
            val navigating = hoisted(isNavigating, onNavigatingChange)
            NavigationOptionsDialog(
                { showNavigationOptions.value = false },
                NavigationLauncher(ride, context, navigating, showNavigationOptions, externalNavigation, true),
                NavigationLauncher(ride, context, navigating, showNavigationOptions, externalNavigation, false),
                { RideTaskRunner(context, showNavigationOptions, externalNavigation, navigating)() },
            )
        }
        // The venue line the driver waits in, while the stream reports a place in one.
        (queuePosition as? QueuePosition)?.let {
            Surface(Modifier.align(Alignment.TopCenter).padding(top = 72.dp), shape = RoundedCornerShape(12.dp), color = LocalAppColors.current.surface) {
                ActionButtons(DialogButtonConfig.Queue, languageViewModel, remember(it) { mutableStateOf<Any?>(it) })
            }
        }
    }
}

/** The online sheet: time online today, slide to go offline, or tuck the sheet away. */
@Composable
internal fun GoOfflineCard(onCollapse: () -> Unit, onGoOffline: () -> Unit, label: String, onlineDuration: String, isBusy: Boolean) {
    val colors = LocalAppColors.current
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp), color = colors.surface) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(onlineDuration, color = colors.textSecondary)
            TripActionButton(!isBusy, label, onGoOffline, true, isBusy)
            TextButton(onClick = onCollapse, modifier = Modifier.align(Alignment.CenterHorizontally)) { Text("\u2304") }
        }
    }
}
