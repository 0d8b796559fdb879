package app.driver.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme.LocalAppColors
import app.trip.NavigationScreens

// The drive screen's pieces drawn by app/trip/NavigationScreens' cases.

/** The change-destination field's placeholder (case 26). */
internal val addressPlaceholder: @Composable () -> Unit = { NavigationScreens(26)() }

/**
 * The ride card's navigation options (case 19's title): hand the trip to Waze (case 22) or Google
 * Maps (case 21), or take it back from them (case 23).
 */
@Composable
internal fun NavigationOptionsDialog(onDismiss: () -> Unit, onWaze: () -> Unit, onGoogleMaps: () -> Unit, onStopExternal: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(16.dp), color = LocalAppColors.current.surface) {
            Column {
                Box(Modifier.padding(16.dp)) { NavigationScreens(19)() }
                NavigationOptionRow(22, onWaze)
                NavigationOptionRow(21, onGoogleMaps)
                NavigationOptionRow(23, onStopExternal)
            }
        }
    }
}

@Composable
private fun NavigationOptionRow(case: Int, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick)) { NavigationScreens(case)() }
}
