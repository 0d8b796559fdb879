/*
 * Renders the trip card sheet: a surface with rounded top corners, a tappable header, and a
 * details section that slides in and out. The header shows travel time, an optional distance and
 * an estimated arrival clock time. All values come from parameters, and strings go through the
 * caller's t lookup, so the card keeps no state of its own. Header taps go to onClick, while the
 * other callbacks and the ride data pass unchanged to TripCardDetails.
 */
package app.trip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.formatDistance
import app.theme.AppFontFamily
import app.theme.LocalAppColors
import app.theme.PrimaryTextColor
import app.theme.borderColor
import app.theme.dragHandleColor
import app.theme.secondaryTextColor
import app.theme.surfaceColor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * distance and durationSeconds feed only the header. tripInfo, rideProgress, fare, the labels and
 * the remaining callbacks are used only by TripCardDetails.
 */
@Composable
fun TripCardContent(
    tripInfo: RideUpdateEvent,
    rideProgress: RideProgress,
    distance: Double,
    durationSeconds: Long,
    fare: Double,
    onRouteClick: () -> Unit,
    onTimeClick: () -> Unit,
    onStopClick: () -> Unit,
    onAction: () -> Unit,
    isSelected: Boolean,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
    startLabel: String,
    endLabel: String,
    isHighlighted: Boolean,
    isLive: Boolean,
    detailLabel: String,
    title: String,
    t: (String) -> String,
    onClick: () -> Unit,
) = Surface(
    modifier = Modifier
        .fillMaxWidth()
        .shadow(8.dp, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)),
    shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
    color = surfaceColor(),
    shadowElevation = 16.dp,
    border = BorderStroke(1.dp, borderColor().copy(alpha = 0.15f)),
) {
    Column {
        // The whole header is one clickable area, including the drag handle and the toggle button.
        // The toggle icon has no handler of its own, so tapping it calls onClick, not onExpand or
        // onCollapse.
        Column(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 10.dp)
        ) {
            // Drag handle
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    Modifier
                        .width(40.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(dragHandleColor())
                )
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Takes the width left after the 32 dp toggle button, so long text is squeezed
                // here rather than pushing the button off screen.
                Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    // Whole minutes, rounded down and never below 1. For example, 30 seconds
                    // becomes 1, and zero or negative durations also show as 1 minute.
                    val minutes = (durationSeconds / 60).coerceAtLeast(1L)
                    // Under an hour, only minutes are shown; from 60 up, the value splits into
                    // hours and a remainder. For example, 3725 seconds gives 62 minutes, shown as
                    // 1 hr 2 with the short minute label.
                    val durationText = if (minutes < 60L) {
                        "$minutes ${t("units.min")}"
                    } else {
                        "${minutes / 60} ${t("units.hr")} ${minutes % 60} ${t("units.minShort")}"
                    }
                    Text(
                        durationText,
                        color = PrimaryTextColor,
                        fontSize = 23.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                    )
                    // A distance of zero or less hides both this separator and the distance text.
                    // The separator before the arrival time is always drawn.
                    if (distance > 0) {
                        Text(
                            "·",
                            Modifier.padding(horizontal = 8.dp),
                            color = secondaryTextColor(),
                            fontSize = 19.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            formatDistance(distance, t),
                            color = secondaryTextColor(),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFontFamily,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    Text(
                        "·",
                        Modifier.padding(horizontal = 8.dp),
                        color = secondaryTextColor(),
                        fontSize = 19.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Estimated arrival time
                    val arrivalMillis = durationSeconds * 1000L + System.currentTimeMillis()
                    // Arrival is now plus the duration, computed during composition, so it
                    // advances only when the card recomposes. The AM or PM label comes from a
                    // Calendar in the default time zone and is translated through t, because the
                    // pattern below has no marker.
                    val amPm = run {
                        val cal = Calendar.getInstance().apply {
                            timeInMillis = arrivalMillis
                        }
                        if (cal.get(Calendar.AM_PM) == Calendar.AM) t("units.am") else t("units.pm")
                    }
                    // h:mm is a 12-hour clock with no leading zero, so an arrival at 14:05 local
                    // time reads 2:05 followed by the pm label. The formatter and the Calendar
                    // both use the default time zone, so the two parts agree.
                    Text(
                        SimpleDateFormat("h:mm", Locale.US)
                            .format(
                                Date(arrivalMillis),
                            ) + " " + amPm,
                        color = secondaryTextColor(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Surface(
                    modifier = Modifier.size(32.dp),
                    shape = CircleShape,
                    color = LocalAppColors.current.buttonBackground,
                ) {
                    ToggleIcon(switchIndex = 0, isExpanded = isExpanded)
                }
            }
        }
        // Details show while isExpanded is false and hide when it is true. They grow in over 220
        // ms with a 180 ms fade and shrink out over 200 ms with a 150 ms fade.
        AnimatedVisibility(
            visible = !isExpanded,
            enter = expandVertically(animationSpec = tween(220)) + fadeIn(animationSpec = tween(180)),
            exit = shrinkVertically(animationSpec = tween(200)) + fadeOut(animationSpec = tween(150)),
        ) {
            // Arguments are passed by position, so their order must match the parameter list of
            // TripCardDetails. Several share a type, such as the String labels and the () -> Unit
            // callbacks, so a swap would still compile.
            TripCardDetails(
                tripInfo,
                rideProgress,
                startLabel,
                onRouteClick,
                endLabel,
                detailLabel,
                title,
                fare,
                t,
                onTimeClick,
                onStopClick,
                isHighlighted,
                isLive,
                onAction,
                isSelected,
                onExpand,
                onCollapse,
            )
        }
    }
}
