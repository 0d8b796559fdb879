/*
 * Compose UI for trip cards. drawTripStats shows a round status dot and a one-line title, with a
 * time and distance row above the title when either value is positive. drawSectionHeader draws a
 * thin vertical separator bar. drawRideRequest owns a ride request's countdown state: progress,
 * seconds left and a finished flag. It hands these state holders to CountdownTimer and to
 * RideRequestCard, and colours the countdown ring from the progress value.
 */
package app.trip

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalThemeState
import app.theme.primaryTextColor
import app.theme.rtlFontFamily
import app.theme.secondaryTextColor
import app.theme.separatorColor
import app.theme.timerCriticalColor
import app.theme.timerSafeColor
import app.theme.timerWarningColor

val defaultIndex = 0
val colorAccent = Color(0xFF2196F3)
val colorMuted = Color(0xFFE91E63)

/**
 * Each stat falls back to "--" when its own value is not positive, so minutes 0 with distance 2.5
 * shows "--" for time beside "2.5" and the km unit.
 */
@Composable
fun drawTripStats(dividerColor: Color, title: String, minutes: Int, distanceKm: Double, translate: (String) -> String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Colored status dot
        Box(
            modifier = Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(
                    color    = dividerColor,
                    shape    = RectangleShape
                )
        )
        // The weight takes the rest of the row's width, so a long title is cut with an ellipsis
        // instead of pushing the dot out.
        Column(modifier = Modifier.weight(1f)) {
            if (minutes > 0 || distanceKm > 0) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector        = Icons.Filled.Schedule,
                        contentDescription = null,
                        modifier         = Modifier.size(16.dp),
                        tint               = if (LocalThemeState.current.isDark) Color(0xFF7FB3FF) else Color(0xFF1A56A8))
                    // Times of an hour or more are split into hours and minutes: 135 gives "2",
                    // the hr unit, "15", then the short minute unit; 45 gives "45" and the min
                    // unit.
                    Text(text = when {
                            minutes <= 0    -> "--"
                            minutes < 60    -> "$minutes ${translate("units.min")}"
                            else            -> "${minutes / 60} ${translate("units.hr")} ${minutes % 60} ${translate("units.minShort")}"
                        },
                        color = if (LocalThemeState.current.isDark) Color(0xFF7FB3FF) else Color(0xFF1A56A8),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium)
                    // The 3dp background is clipped to a circle, which makes a small round
                    // separator between time and distance.
                    Box(modifier = Modifier.size(3.dp).clip(CircleShape).background(secondaryTextColor().copy(alpha = 0.4f), RectangleShape))
                    Icon(imageVector        = Icons.Filled.Place,
                        contentDescription = null,
                        modifier        = Modifier.size(16.dp),
                        tint            = if (LocalThemeState.current.isDark) Color(0xFF9FB4C7) else Color(0xFF3D4852))
                    Text(text = when {
                            distanceKm <= 0.0 -> "--"
                            // Under 1 km the distance is shown in metres, truncated by toInt, so
                            // 0.4567 becomes 456; otherwise it is shown with one decimal, so 12.34
                            // becomes 12.3, using the default locale's decimal separator.
                            distanceKm < 1.0  -> "${(distanceKm * 1000).toInt()} ${translate("units.m")}"
                            else              -> "${"%.1f".format(distanceKm)} ${translate("units.km")}"
                        },
                        color = if (LocalThemeState.current.isDark) Color(0xFF9FB4C7) else Color(0xFF3D4852),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium)
                }
                // This gap sits inside the condition, so it is only added when the stats row is
                // shown.
                Spacer(modifier = Modifier.height(3.dp))
            }
            // Content text direction resolves left-to-right or right-to-left from the title's own
            // characters, not from the layout direction.
            Text(text     = title,
                color    = primaryTextColor(),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(textDirection = TextDirection.Content))
        }
    }
}

/**
 * The 10dp spacer plus the 10dp row spacing puts the 2dp bar 20dp from the start edge.
 */
@Composable
fun drawSectionHeader() {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.width(10.dp))
        Box(
            modifier = Modifier.width(2.dp).height(22.dp).background(separatorColor(), RectangleShape)
        )
    }
}

@Composable
fun drawRideRequest(
    passengerName: String, pickupAddress: String, dropoffAddress: String,
    fare: Double, currencyCode: String, minutes: Int, distanceKm: Double,
    surcharge: Double,
    paymentMethod: Int, notes: String, kind: String, bookedBy: String,
    prefixCurrency: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onFinished: () -> Unit,
    translate: (String) -> String,
    isRtl: Boolean = LocalLayoutDirection.current == LayoutDirection.Rtl,
) {
    // Progress starts full at 1f and the counter starts at 15 seconds. CountdownTimer and
    // RideRequestCard receive these holders themselves and read their current values.
    val progress = remember { mutableFloatStateOf(1f) }
    val finished = remember { mutableStateOf(false) }
    val secondsLeft = remember { mutableIntStateOf(15) }

    // Keyed on Unit, the effect starts once when the card enters composition, is not restarted on
    // recomposition, and is cancelled when the card leaves. The effect's CoroutineScope is passed
    // to the value CountdownTimer returns.
    LaunchedEffect(Unit) { CountdownTimer(onFinished, progress, secondsLeft, finished)(this) }

    // The progress eases over 100ms toward each new value, so the ring moves smoothly between
    // timer updates.
    val animatedProgress by animateFloatAsState(targetValue = progress.floatValue,
        animationSpec = tween(durationMillis = 100),
        label = "timerProgress")

    // The colour uses the raw progress, not the animated value. For example, 0.7 gives safe and
    // 0.5 gives warning; 0.3 exactly gives critical, because the comparisons are strict.
    val ringColor = when {
        progress.floatValue > 0.6f   -> timerSafeColor
        progress.floatValue > 0.3f   -> timerWarningColor
        else                               -> timerCriticalColor
    }

    // Only the font family changes for right-to-left layouts. Every other field of the inherited
    // style is kept and passed down to text inside the card.
    val style = if (isRtl) LocalTextStyle.current.copy(fontFamily = rtlFontFamily) else LocalTextStyle.current
    CompositionLocalProvider(LocalTextStyle provides style) {
        // The arguments are positional, so their order must match RideRequestCard's parameter
        // list.
        RideRequestCard( kind, bookedBy, ringColor,animatedProgress,translate, secondsLeft, fare, passengerName,currencyCode, isRtl,notes, pickupAddress, minutes,distanceKm,dropoffAddress, paymentMethod, surcharge, finished, prefixCurrency, onDecline, onAccept )
    }
}
