package app.navigation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.trip.LatLng2

/** The drive screen's route for the current leg, from the navigation core (null when none came back). */
suspend fun fetchNavigationRoute(context: Context, from: LatLng2, to: LatLng2): NavRoute? =
    NavigationService.calculateRoute(context, from.latitude, from.longitude, to.latitude, to.longitude, null)

/**
 * The guidance panel over the map while navigating: the next instruction and its distance, what is
 * left of the leg, where it ends, and the voice, exit and change-destination buttons.
 */
@Composable
fun NavigationPanel(
    progress: NavProgress?,
    route: NavRoute,
    voiceEnabled: Boolean,
    onToggleVoice: () -> Unit,
    onExit: () -> Unit,
    destinationAddress: String,
    destinationLabel: String,
    onChangeDestination: (() -> Unit)?,
    modifier: Modifier?,
    translate: (String) -> String,
) {
    val colors = LocalAppColors.current
    val instruction = progress?.currentInstruction
    Surface(
        (modifier ?: Modifier).fillMaxWidth().padding(12.dp),
        shape = RoundedCornerShape(18.dp),
        color = colors.cardBackground,
        shadowElevation = 8.dp,
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        instruction?.text ?: destinationAddress,
                        color = colors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    if (progress != null) {
                        Text(formatMeters(progress.distanceToNextInstructionMeters), color = colors.textSecondary)
                    }
                }
                IconButton(onClick = onToggleVoice) {
                    Icon(if (voiceEnabled) Icons.AutoMirrored.Filled.VolumeUp else Icons.AutoMirrored.Filled.VolumeOff, null)
                }
                IconButton(onClick = onExit) { Icon(Icons.Filled.Close, null) }
            }
            val meters = progress?.distanceRemainingMeters ?: route.distanceMeters
            val seconds = progress?.durationRemainingSeconds ?: route.durationSeconds
            Text("${formatMeters(meters)} \u00b7 ${seconds / 60} ${translate("units.min")}", color = colors.textSecondary)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(destinationLabel, color = colors.textSecondary, fontSize = 12.sp)
                    Text(destinationAddress, color = colors.textPrimary)
                }
                if (onChangeDestination != null) {
                    IconButton(onClick = onChangeDestination) { Icon(Icons.Filled.Edit, translate("trip.changeDestination")) }
                }
            }
        }
    }
}

private fun formatMeters(meters: Double): String =
    if (meters < 1000) "${meters.toInt()} m" else "%.1f km".format(meters / 1000)

/** The road's speed limit beside the driver's speed ([speedMps], m/s, shown in km/h); hidden with no limit. */
@Composable
fun SpeedLimitIndicator(speedLimit: Int?, speedMps: Float, translate: (String) -> String, modifier: Modifier) {
    if (speedLimit == null || speedLimit <= 0) return
    val colors = LocalAppColors.current
    val kmh = (speedMps * 3.6f).toInt()
    Surface(modifier, shape = RoundedCornerShape(12.dp), color = if (kmh > speedLimit) colors.danger else colors.cardBackground) {
        Column(Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("$speedLimit", fontWeight = FontWeight.Bold, fontSize = 20.sp, color = colors.textPrimary)
            Text("$kmh", color = colors.textSecondary)
        }
    }
}
