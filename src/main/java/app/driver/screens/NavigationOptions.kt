package app.driver.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.DangerColor
import app.theme.LocalAppColors
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor

// Readable forms of app/trip/NavigationScreens' cases (left out: a class extending a composable
// function type), for the pieces the drive screen shows.

/** The change-destination field's placeholder (case 26). */
internal val addressPlaceholder: @Composable () -> Unit = { Text("Enter destination address") }

/**
 * The ride card's navigation options (case 19's title): hand the trip to Waze (case 22) or Google
 * Maps (case 21), or take it back from them (case 23).
 */
@Composable
internal fun NavigationOptionsDialog(onDismiss: () -> Unit, onWaze: () -> Unit, onGoogleMaps: () -> Unit, onStopExternal: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(16.dp), color = LocalAppColors.current.surface) {
            Column {
                Text(text = "Navigation", modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
                NavigationOptionRow(Icons.Filled.Navigation, Color(0xFF33CCFF), "Waze", textPrimaryColor(), "Community-driven navigation with traffic alerts", onWaze)
                NavigationOptionRow(Icons.Filled.Navigation, Color(0xFF4285F4), "Google Maps", textPrimaryColor(), "Turn-by-turn navigation via Google Maps", onGoogleMaps)
                NavigationOptionRow(Icons.Filled.Close, DangerColor, "Stop External Navigation", DangerColor, null, onStopExternal)
            }
        }
    }
}

@Composable
private fun NavigationOptionRow(icon: ImageVector, tint: Color, title: String, titleColor: Color, subtitle: String?, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The description is null because the title beside it describes the row.
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            if (subtitle != null) Text(subtitle, color = textSecondaryColor(), fontSize = 12.sp)
        }
    }
}
