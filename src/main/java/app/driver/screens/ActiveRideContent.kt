/*
 * Draws the driver's bottom sheet over the map and picks one card by state: the ride card when a
 * ride is active, then the ride offer card, then the go-offline card while the driver is
 * available, and otherwise the go-online card. With no ride active the sheet can fold into a small
 * pill and be restored by swiping up or tapping. Visibility and drag state live in MutableState
 * holders owned by the caller, and the measured sheet height is written back through
 * sheetHeightPx. Ride, offer, online-time and trip-option actions are all sent to DriveViewModel.
 */
package app.driver.screens

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.RideOffer
import app.navigation.NavProgress
import app.navigation.NavRoute
import app.driver.theme.handleColor
import app.driver.theme.outlineColor
import app.driver.theme.surfaceColor
import app.driver.trip.ActiveRideCard
import app.driver.trip.GoOnlineCard
import app.trip.LatLng2
import app.driver.trip.RideOfferCard
import app.driver.trip.RidePhase
import app.viewmodel.DriveViewModel
import app.viewmodel.LanguageViewModel

// ─── Active Ride Content ──────────────────────────────────────────────────────

@Composable
fun ActiveRideContent(
    hasActiveRide: Boolean,
    isSheetCollapsed: MutableState<Boolean>,
    sheetHeightPx: MutableState<Int>,
    isSheetExpanded: MutableState<Boolean>,
    activeRide: ActiveRide?,
    hasPendingRideOffer: Boolean,
    driveViewModel: DriveViewModel,
    lang: LanguageViewModel,
    isOfferDismissedByDriver: Boolean,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    hasLocationPermission: State<Boolean>,
    hasNotificationPermission: State<Boolean>,
    driverLocation: LatLng2?,
    driverId: String,
    context: Context,
    isActionInProgress: State<Boolean>,
    isNavigating: State<Boolean>,
    navProgress: State<NavProgress?>,
    navRoute: State<NavRoute?>,
    showCancelDialog: MutableState<Boolean>,
    showNavigationOptions: MutableState<Boolean>,
    rideDetails: State<String?>,
    displayedOffer: State<RideOffer?>,
    isDriverAvailable: State<Boolean>,
    onlineSeconds: State<Long>,
    pendingGoOnline: MutableState<Boolean>,
    isGoingOnline: MutableState<Boolean>
) {
    // Bottom alignment keeps both the pill and the sheet against the bottom edge. Their show
    // conditions are exact opposites, so exactly one of them is composed and reports its height.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // Collapsed pill: tap or swipe up to restore the sheet
        if (isSheetCollapsed.value && !hasActiveRide) {
            // While collapsed, the pill's measured height replaces the sheet's height in
            // sheetHeightPx.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 14.dp)
                    .onGloballyPositioned { sheetHeightPx.value = it.size.height },
                contentAlignment = Alignment.Center
            ) {
                // A tap on the pill restores the sheet the same way an upward swipe does.
                Surface(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // Only an upward drag, which has a negative dragAmount, restores the
                            // sheet. Downward drags on the pill are ignored.
                            detectVerticalDragGestures { _, dragAmount ->
                                if (dragAmount < 0) isSheetCollapsed.value = false
                            }
                        }
                        .clickable { isSheetCollapsed.value = false },
                    shape = RoundedCornerShape(20.dp),
                    color = surfaceColor(),
                    shadowElevation = 10.dp,
                    border = BorderStroke(1.dp, outlineColor().copy(alpha = 0.15f))
                ) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = 10.dp)
                            .width(44.dp)
                            .height(5.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(handleColor().copy(alpha = 0.3f))
                    )
                }
            }
        }

        // An active ride keeps the sheet visible even when isSheetCollapsed is true. The collapsed
        // flag is then passed to the ride card instead of hiding it.
        if (!isSheetCollapsed.value || hasActiveRide) {
            // The pointerInput keys restart the drag detector when the ride or sheet flags change.
            // This matters because hasActiveRide is a plain Boolean captured by the lambda and
            // would otherwise go stale.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { sheetHeightPx.value = it.size.height }
                    .pointerInput(true, hasActiveRide, isSheetCollapsed.value, isSheetExpanded.value) {
                        // Consuming each change stops other pointer handlers from reacting to the
                        // same drag.
                        detectVerticalDragGestures { change, dragAmount ->
                            change.consume()
                            // A downward drag does one of two things. With a ride active it only
                            // closes the expanded details, and with no ride it folds the sheet
                            // into the pill. An upward drag expands the details, but only while a
                            // ride is active.
                            if (dragAmount > 0) {
                                if (hasActiveRide && isSheetExpanded.value) {
                                    isSheetExpanded.value = false
                                } else if (!hasActiveRide) {
                                    isSheetCollapsed.value = true
                                }
                            } else if (dragAmount < 0 && hasActiveRide) {
                                isSheetExpanded.value = true
                            }
                        }
                    },
                contentAlignment = Alignment.BottomCenter
            ) {
                // Drag handle, only while no ride is active
                if (!hasActiveRide) {
                    // The handle is drawn only with no active ride, matching the only case in
                    // which a downward drag can collapse the sheet.
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .width(44.dp)
                                .height(5.dp)
                                .clip(RoundedCornerShape(3.dp))
                                .background(handleColor().copy(alpha = 0.3f))
                        )
                    }
                }

                // The ride card needs a non-null activeRide as well. If hasActiveRide is true but
                // activeRide is null, the chain falls through to the offer and online/offline
                // branches.
                if (hasActiveRide && activeRide != null) {
                    // ── Active Ride Card (trip active) ──
                    val ri = activeRide
                    val ps = ri.passenger
                    // Maps the backend status to a phase. "started", "in_progress", "pickedUp" and
                    // "driveToDropoff" all become TO_DROPOFF, and "arrived" becomes WAITING.
                    // "accepted" and any unknown status default to TO_PICKUP.
                    val ph: RidePhase = when (ri.status) {
                        "accepted"                     -> RidePhase.TO_PICKUP
                        "started"                      -> RidePhase.TO_DROPOFF
                        "in_progress", "pickedUp"      -> RidePhase.TO_DROPOFF
                        "arrived"                      -> RidePhase.WAITING
                        "driveToDropoff"               -> RidePhase.TO_DROPOFF
                        else                           -> RidePhase.TO_PICKUP
                    }
                    Column {
                        // A missing passenger falls back to "Passenger", a 5.0 rating and no
                        // phone. Trimming removes the stray space when one of the name parts is
                        // empty.
                        val passengerName = if (ps != null) "${ps.first_name} ${ps.last_name}".trim() else "Passenger"
                        val passengerRating = if (ps != null) ps.rating else 5.0
                        val passengerPhone = ps?.phone_number
                        // A null address falls back to the pickup coordinates, which
                        // formatCoordinates formats for display.
                        val pickupAddress = ri.pickup?.address ?: formatCoordinates(ri.pickup)
                        val pickupShort = shortAddress(pickupAddress)
                        val dropoffAddress = ri.dropoff?.address ?: formatCoordinates(ri.dropoff)
                        val dropoffShort = shortAddress(dropoffAddress)
                        val fare = ri.estimated_fare
                        // The distance to the current target depends on the phase and on the
                        // driver's last known location.
                        val distanceKm = distanceToTargetKm(ri, ph, driverLocation)
                        // While heading to dropoff, a positive route_duration in seconds gives the
                        // ETA directly: 900 s gives 15 min. Otherwise the ETA is the distance at
                        // 35 km/h. For example, 7 km gives 12 min, and 0.2 km gives 0 after
                        // truncation, which is raised to 1. A distance of 0 or less gives 0.
                        val etaMinutes = run {
                            val routeDur = ri.route_duration
                            if (ph == RidePhase.TO_DROPOFF && routeDur != null && routeDur > 0.0) {
                                (routeDur / 60.0).toInt()
                            } else {
                                // Estimate from distance at an average of 35 km/h
                                val km = distanceToTargetKm(ri, ph, driverLocation)
                                if (km <= 0.0) 0 else maxOf(1, ((km / 35.0) * 60).toInt())
                            }
                        }
                        // An empty ride_type uses the key "trip.rideType.standard".
                        val rideType = lang.translate("trip.rideType.${ri.ride_type.ifEmpty { "standard" }}")
                        // Live navigation progress takes priority over the planned route totals.
                        // The result is null when neither is available.
                        val remainingDuration: Long? = navProgress.value?.remainingDuration ?: navRoute.value?.duration
                        val remainingDistance: Double? = navProgress.value?.remainingDistance ?: navRoute.value?.distance

                        ActiveRideCard(
                            passengerName,
                            passengerRating,
                            passengerPhone,
                            pickupShort,
                            dropoffShort,
                            fare,
                            distanceKm,
                            etaMinutes,
                            rideType,
                            ph,
                            isActionInProgress.value,
                            isNavigating.value,
                            isSheetCollapsed.value,
                            {
                                // Toggling the card always un-collapses the sheet first, so
                                // expanding never leaves the details hidden behind the collapsed
                                // flag.
                                isSheetCollapsed.value = false
                                isSheetExpanded.value = !isSheetExpanded.value
                            },
                            remainingDuration,
                            remainingDistance,
                            { driveViewModel.arriveAtPickup(driverId) },
                            { driveViewModel.startTrip(driverId) },
                            { driveViewModel.completeTrip(driverId) },
                            { showCancelDialog.value = true },
                            { showNavigationOptions.value = true },
                            {
                                // The dial action runs only with a non-empty phone number.
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call.
                                val phone = ps?.phone_number
                                if (!phone.isNullOrEmpty()) {
                                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                                }
                            },
                            lang::t,
                            false,
                            ri.booked_by_name,
                            ri.booking_notes
                        )

                        // The details slide in from their own height and fade in, but only while
                        // the sheet is both expanded and not collapsed.
                        AnimatedVisibility(
                            visible = isSheetExpanded.value && !isSheetCollapsed.value,
                            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
                        ) {
                            Column {
                                val details = rideDetails.value
                                // With no details only the trip options show.
                                if (details != null) {
                                    Text(text = lang.t(details), modifier = Modifier.padding(16.dp))
                                }
                                // Collecting goOfflineAfterTrip recomposes the options when the
                                // flag changes. The toggle writes the new value straight back to
                                // the same holder.
                                val goOfflineAfter = driveViewModel.goOfflineAfterTrip.collectAsState()
                                // TripOptionsLambda returns a composable function, which is
                                // invoked in place with the current composer and a zero changed
                                // mask.
                                TripOptionsLambda(lang::t, { driveViewModel.goOfflineAfterTrip.value = it }, goOfflineAfter.value)(currentComposer, 0)
                            }
                        }
                    }
                } else if (hasPendingRideOffer && displayedOffer.value != null) {
                    // ── Ride offer card ──
                    val offer = displayedOffer.value!!
                    // The offer's flat address string is used first. When it is empty, the nested
                    // pickup address is used, and failing that the formatted coordinates.
                    val pickupDisplay = offer.pickup_address.ifEmpty {
                        offer.pickup?.address ?: formatCoordinates(offer.pickup)
                    }
                    val pickupShort = shortAddress(pickupDisplay)
                    // The dropoff falls back in the same order as the pickup.
                    val dropoffDisplay = offer.dropoff_address.ifEmpty {
                        offer.dropoff?.address ?: formatCoordinates(offer.dropoff)
                    }
                    val dropoffShort = shortAddress(dropoffDisplay)

                    // Accept passes the whole offer to the view model, while decline and dismiss
                    // take no arguments. Buttons are expected to respect isActionInProgress.
                    RideOfferCard(
                        offer.passenger_name,
                        pickupShort,
                        dropoffShort,
                        offer.estimated_fare,
                        offer.currency,
                        offer.eta_pickup_min,
                        offer.distance_km,
                        offer.trip_distance_km,
                        offer.trip_duration_min,
                        offer.payment_method,
                        offer.booked_by_name,
                        offer.booking_notes,
                        isActionInProgress.value,
                        { driveViewModel.acceptOffer(offer) },
                        { driveViewModel.declineOffer() },
                        { driveViewModel.dismissOffer() },
                        lang::t,
                        false
                    )
                } else if (isDriverAvailable.value && !isOfferDismissedByDriver && !hasPendingRideOffer) {
                    // GoOffline card
                    LaunchedEffect(Unit) {
                        // Keyed on Unit, the refresh runs once each time this branch enters
                        // composition, not on every recomposition.
                        driveViewModel.refreshOnlineTime()
                    }
                    val offlineLabel = lang.translate("drive.goOffline")
                    val seconds = onlineSeconds.value
                    val statLabel = lang.translate("drive.onlineToday")
                    // Times of an hour or more show hours and leftover minutes, and seconds are
                    // dropped. For example, 3725 s gives "1h 2m", while 125 s gives "2m".
                    val onlineDuration = if (seconds >= 3600) {
                        val h = seconds / 3600
                        val m = (seconds % 3600) / 60
                        "$statLabel ${h}h ${m}m"
                    } else {
                        "$statLabel ${seconds / 60}m"
                    }

                    // The first callback only folds the sheet into the pill. The second asks the
                    // view model to go offline.
                    GoOfflineCard(
                        { isSheetCollapsed.value = true },
                        { driveViewModel.goOffline() },
                        offlineLabel,
                        onlineDuration,
                        isActionInProgress.value
                    )
                } else {
                    // GoOnline card (offline mode)
                    val goOnlineLabel = lang.translate("drive.goOnline")
                    GoOnlineCard(
                        false,
                        goOnlineLabel,
                        {
                            // Going online requires both location and notification permission.
                            // isGoingOnline is set before the view model call starts.
                            if (hasLocationPermission.value && hasNotificationPermission.value) {
                                isGoingOnline.value = true
                                driveViewModel.goOnline()
                            } else {
                                // The flag records that going online was requested while
                                // permissions were missing. It is set before both permissions are
                                // requested together.
                                pendingGoOnline.value = true
                                permissionLauncher.launch(
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.POST_NOTIFICATIONS
                                    )
                                )
                            }
                        },
                        false,
                        isActionInProgress.value
                    )
                }
            }
        }
    }
}
