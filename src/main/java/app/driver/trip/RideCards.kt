/*
 * Draws the ride sheet's cards: the active-ride card, the timed offer card and the go-online card.
 * The active-ride card picks its status and header colour from the ride's phase, and it prefers
 * live navigation figures over the ride's estimates. Each card takes all its data and callbacks as
 * parameters and keeps no state, so the caller owns every move from one card to another. Text
 * reaches them through the translate callback by key.
 */
package app.driver.trip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.trip.BaseContext
import app.trip.RideUpdateEvent
import app.trip.TripActionButton
import app.trip.TripStatusPanel
import app.trip.drawRideRequest
import app.trip.drawTripStats

/** Which leg of the ride the driver is on. */
enum class RidePhase { TO_PICKUP, WAITING, TO_DROPOFF }

/**
 * The active ride's card: ETA and distance to the current target (live navigation figures when
 * there are some), then the status panel with the rider and the step's actions: arrived at the
 * pickup, picked up, complete; cancel and navigation; call the rider.
 */
@Composable
fun ActiveRideCard(
    passengerName: String,
    passengerRating: Double,
    passengerPhone: String?,
    pickupAddress: String,
    dropoffAddress: String,
    fare: Double,
    distanceKm: Double,
    etaMinutes: Int,
    rideType: String,
    phase: RidePhase,
    isBusy: Boolean,
    isNavigating: Boolean,
    isCollapsed: Boolean,
    onToggleExpand: () -> Unit,
    remainingDurationSeconds: Long?,
    remainingDistanceMeters: Double?,
    onArrive: () -> Unit,
    onStart: () -> Unit,
    onComplete: () -> Unit,
    onCancel: () -> Unit,
    onNavigate: () -> Unit,
    onCall: () -> Unit,
    translate: (String) -> String,
    isRtl: Boolean,
    bookedBy: String,
    bookingNotes: String,
) {
    val colors = LocalAppColors.current
    // Each phase maps to a trip status and to a header made of a translated label, the address
    // being driven to and a colour. The header shows the pickup address until the rider boards,
    // then the dropoff. The when is exhaustive, so a new phase must add a branch here.
    val (status, header) = when (phase) {
        RidePhase.TO_PICKUP -> BaseContext.IN_ROUTE to RideUpdateEvent(translate("trip.phase.toPickup"), pickupAddress, colors.accent)
        RidePhase.WAITING -> BaseContext.ARRIVED to RideUpdateEvent(translate("trip.phase.waiting"), pickupAddress, colors.warning)
        RidePhase.TO_DROPOFF -> BaseContext.IN_PROGRESS to RideUpdateEvent(translate("trip.phase.toDropoff"), dropoffAddress, colors.success)
    }
    // Live navigation figures win when present: 754 s becomes 12 min, because integer division
    // drops the remainder. Likewise 3450 m becomes 3.45 km. When either is null, the ride's own
    // etaMinutes or distanceKm is used instead.
    val minutes = remainingDurationSeconds?.let { (it / 60).toInt() } ?: etaMinutes
    val km = remainingDistanceMeters?.let { it / 1000.0 } ?: distanceKm
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp), color = colors.surface) {
        Column {
            // Only this stats strip is clickable, so taps inside the status panel below do not
            // reach onToggleExpand.
            Column(Modifier.clickable(onClick = onToggleExpand).padding(horizontal = 20.dp, vertical = 12.dp)) {
                drawTripStats(header.color, rideType, minutes, km, translate)
            }
            // The fare is formatted to two decimals before it reaches the panel, so 12.5 shows as
            // "12.50".
            TripStatusPanel(
                header, status, passengerName, onCall, pickupAddress, dropoffAddress, "%.2f".format(fare),
                passengerRating, translate, onStart, onArrive, isBusy, !isBusy, onCancel, isBusy,
                onComplete, onNavigate, passengerPhone, bookedBy, bookingNotes,
            )
        }
    }
}

/**
 * A ride offer with its 15 s countdown ([drawRideRequest]): accept, decline, or [onExpire] once
 * the time runs out.
 */
@Composable
fun RideOfferCard(
    passengerName: String,
    pickupAddress: String,
    dropoffAddress: String,
    fare: Double,
    currency: String,
    etaPickupMin: Int,
    distanceKm: Double,
    tripDistanceKm: Double,
    tripDurationMin: Int,
    paymentMethod: String,
    bookedBy: String,
    bookingNotes: String,
    isBusy: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onExpire: () -> Unit,
    translate: (String) -> String,
    isRtl: Boolean,
) {
    // Payment maps to 0 only for exactly "cash", which is case-sensitive, so "Cash" or any other
    // method maps to 1. The "trip.payVia" template receives the method name through String.format.
    drawRideRequest(
        passengerName, pickupAddress, dropoffAddress, fare, currency, etaPickupMin, distanceKm, 0.0,
        if (paymentMethod == "cash") 0 else 1, bookingNotes, translate("trip.payVia").format(paymentMethod),
        bookedBy, false, onAccept, onDecline, onExpire, translate,
    )
}

/** The offline sheet: slide to go online. */
@Composable
fun GoOnlineCard(isRtl: Boolean, label: String, onGoOnline: () -> Unit, compact: Boolean, isBusy: Boolean) {
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp), color = LocalAppColors.current.surface) {
        Column(Modifier.padding(20.dp)) {
            // isBusy is passed both negated and as is, the same as GoOfflineCard's call, so the
            // online and offline sheets' buttons react to a pending request alike.
            TripActionButton(!isBusy, label, onGoOnline, false, isBusy)
        }
    }
}
