/*
 * Defines the ride status panel's header and step types, and the composables that draw its
 * controls and the incoming ride offer. Both labelled step buttons hand their arguments to
 * TripActionButton, so each ride step is confirmed by sliding. RideRequestCard keeps no state but
 * two holders its caller owns. It reads secondsLeft and finished while composing, so the caller's
 * countdown updates the number and disables the buttons without passing new parameters. All
 * colours come from LocalAppColors.
 */
package app.trip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/** The status panel's header: what the driver is doing now, and the line under it. */
data class RideUpdateEvent(val title: String, val message: String, val color: Color)

/** The ride's step as the status panel shows it. */
enum class BaseContext { IN_ROUTE, ARRIVED, IN_PROGRESS }

/** A round icon button of the status panel; [busy] shows a spinner in place of the icon. */
@Composable
fun TripIconButton(icon: ImageVector, onClick: () -> Unit, tint: Color, enabled: Boolean = true, busy: Boolean = false) {
    // The 52 dp circle matches the slider's thumb. With enabled false, Surface ignores taps. Busy
    // alone only swaps the icon and leaves the button clickable.
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.size(52.dp),
        shape = CircleShape,
        color = LocalAppColors.current.surfaceVariant,
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (busy) CircularProgressIndicator(Modifier.size(22.dp), color = tint) else Icon(icon, null, tint = tint)
        }
    }
}

/** "Arrived": the slide-to-confirm button in [color]; [highlighted] while the call runs. */
@Composable
fun ArriveActionButton(label: String, color: Color, enabled: Boolean, onClick: () -> Unit, modifier: Modifier, highlighted: Boolean) =
    TripActionButton(enabled, label, onClick, false, highlighted, modifier)

/** The other ride steps ("Picked up", "Complete trip"), confirmed the same way. */
@Composable
fun ActionButton(label: String, color: Color, enabled: Boolean, onClick: () -> Unit, modifier: Modifier, highlighted: Boolean) =
    TripActionButton(enabled, label, onClick, false, highlighted, modifier)

/**
 * The ride request card inside [drawRideRequest]: the countdown ring's seconds, the rider, both
 * addresses, the fare and the trip's length, and accept / decline. Once [finished] (the 15 s ran
 * out) the buttons are disabled, as the offer is going away.
 */
@Composable
fun RideRequestCard(
    kind: String,
    bookedBy: String,
    ringColor: Color,
    progress: Float,
    translate: (String) -> String,
    secondsLeft: MutableIntState,
    fare: Double,
    passengerName: String,
    currencyCode: String,
    isRtl: Boolean,
    notes: String,
    pickupAddress: String,
    minutes: Int,
    distanceKm: Double,
    dropoffAddress: String,
    paymentMethod: Int,
    surcharge: Double,
    finished: MutableState<Boolean>,
    prefixCurrency: Boolean,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
) {
    val colors = LocalAppColors.current
    // The price is fare plus surcharge to two decimals, e.g. 12.5 + 2.25 gives 14.75.
    // String.format uses the default locale, so the separator can be a comma.
    val amount = "%.2f".format(fare + surcharge)
    // prefixCurrency picks the order: with code USD the text is "USD 14.75" or "14.75 USD".
    val price = if (prefixCurrency) "$currencyCode $amount" else "$amount $currencyCode"
    Surface(Modifier.fillMaxWidth().padding(12.dp), shape = RoundedCornerShape(20.dp), color = colors.cardBackground) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(contentAlignment = Alignment.Center) {
                    // progress is the ring's filled fraction, from 0 to 1. ringColor is reused for
                    // the pickup row below.
                    CircularProgressIndicator(progress = { progress }, color = ringColor, modifier = Modifier.size(48.dp))
                    // Reading intValue here subscribes the card to the caller's countdown, so each
                    // tick redraws the number.
                    Text("${secondsLeft.intValue}", color = colors.textPrimary, fontWeight = FontWeight.Bold)
                }
                Column(Modifier.weight(1f)) {
                    Text(translate("trip.newRideRequest"), color = colors.textSecondary, fontSize = 13.sp)
                    Text(passengerName, color = colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    // A blank kind drops the line instead of leaving an empty row.
                    if (kind.isNotBlank()) Text(kind, color = colors.textSecondary, fontSize = 13.sp)
                }
                Text(price, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
            drawTripStats(ringColor, pickupAddress, minutes, distanceKm, translate)
            // The drop-off row takes the danger colour with zero minutes and zero distance. The
            // trip's time and length go with the pickup row only.
            drawTripStats(colors.danger, dropoffAddress, 0, 0.0, translate)
            // Optional details: the booker with a translated label, and the notes, each dropped
            // when blank. With both blank nothing is shown; with only notes, the line is the notes
            // alone; with both, they are joined by a middle dot.
            val details = listOfNotNull(
                bookedBy.takeIf { it.isNotBlank() }?.let { "${translate("trip.bookedBy")} $it" },
                notes.takeIf { it.isNotBlank() },
            )
            if (details.isNotEmpty()) Text(details.joinToString(" \u00b7 "), color = colors.textSecondary, fontSize = 13.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Both buttons read finished.value, so when the caller sets it the card recomposes
                // and disables decline and accept together. The card itself never sets it.
                OutlinedButton(onClick = onDecline, enabled = !finished.value, modifier = Modifier.weight(1f)) {
                    Text(translate("trip.decline"))
                }
                // Accept uses the accent and onAccent pair, the same accent the slide button's
                // track uses when not in danger mode.
                Button(
                    onClick = onAccept,
                    enabled = !finished.value,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
                ) {
                    Text(translate("trip.accept"))
                }
            }
        }
    }
}
