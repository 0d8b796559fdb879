/*
 * Draws a small centered icon whose picture depends on two flags. switchIndex picks a chevron or a
 * speaker icon, and isExpanded picks which icon of that pair is shown. It holds no state and
 * handles no clicks, so callers supply the container and the tap handling.
 */
package app.trip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.COLOR_PRIMARY
import app.theme.iconTint

@Composable
fun ToggleIcon(
    switchIndex: Int = 0,
    isExpanded: Boolean = false,
) {
    Box(contentAlignment = Alignment.Center) {
        // Only 0 gives the chevron. Every other index, negatives included, falls to the speaker
        // branch, which is drawn smaller and in a fixed color instead of the theme tint.
        when (switchIndex) {
            0 -> {
                Icon(
                    imageVector = if (isExpanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                    contentDescription = if (isExpanded) "Expand trip card" else "Minimize trip card",
                    modifier = Modifier.size(18.dp),
                    tint = iconTint()
                )
            }

            else -> {
                Icon(
                    imageVector = if (isExpanded) Icons.Filled.VolumeUp else Icons.Filled.VolumeOff,
                    contentDescription = "Toggle voice",
                    modifier = Modifier.size(16.dp),
                    tint = COLOR_PRIMARY
                )
            }
        }
    }
}
