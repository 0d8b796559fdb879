/*
 * Builds small Compose pieces for the trip screen: icons, dialog buttons, banners, status rows and
 * drag handlers, each driven by a MutableState the caller owns. Reading a state's value during
 * composition ties that piece to the state, so it recomposes when the value changes. Dialog
 * buttons and the visibility button wrap the state in a remembered action and hand it to the
 * button. The drag handlers write to expanded or visible state from raw per-event drag deltas.
 */
package app.trip

import E5.g_2
import K.V0_2
import L5.b_2
import M0.z_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AltRoute
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.screens.BooleanToggleAction
import app.driver.screens.TripScreen
import app.driver.screens.setPanelVisible
import app.navigation.OfflineUi
import app.navigation.ToggleStateAction
import app.theme.ThemeColors
import app.viewmodel.SyncState
import com.brirotix.driver.shared.models.SupportMessage

@Composable
fun RouteOverviewIcon(routeOverview: MutableState<Boolean>) {
    // Tint follows routeOverview.value, so flipping the state recolours the icon on recomposition.
    val tint = if (routeOverview.value) {
        ThemeColors.Accent
    } else {
        ThemeColors.inactiveIcon()
    }
    Icon(
        Icons.Filled.AltRoute,
        "Route overview",
        Modifier.padding(12.dp).size(24.dp),
        tint
    )
}

// Horizontal swipe: right expands the panel, left collapses it.
fun panelDragHandler(expanded: MutableState<Boolean>): (PointerInputChange, Float) -> Unit = { _, dragAmount ->
    if (dragAmount > 16f && !expanded.value) {
        // Each event's dragAmount is tested alone, not summed: a 20f step while collapsed sets
        // true, but a run of 10f steps never crosses 16f and changes nothing. Checking the current
        // value first means repeated events in the same direction leave the state alone.
        expanded.value = true
    }
    if (dragAmount < -16f && expanded.value) {
        expanded.value = false
    }
}

@Composable
fun OfflineTitle(language: MutableState<String>) {
    // Passes the state object itself, not its value, along with the string key.
    Text(OfflineUi.localizeString(language, "offline.title"))
}

@Composable
fun ExpandToggleIcon(expanded: MutableState<Boolean>) {
    // The content description tracks expanded, so an open panel is announced as "Collapse".
    Icon(
        g_2.u(),
        if (expanded.value) "Collapse" else "Expand",
        Modifier.size(24.dp),
        ThemeColors.secondaryText()
    )
}

@Composable
fun CloseDialogButton(state: MutableState<Boolean>) {
    // remember has no keys, so the action is built once per call site and stays bound to the first
    // state passed in; a different state instance on a later recomposition is not picked up. The
    // number is passed on unchanged.
    val onClick = remember { ToggleStateAction(state, 7) }
    V0_2.h(onClick, content = TripScreen.closeLabel)
}

@Composable
fun CancelDialogButton(state: MutableState<Boolean>) {
    val onClick = remember { ToggleStateAction(state, 9) }
    V0_2.h(onClick, content = TripScreen.cancelLabel)
}

@Composable
fun ConfirmDialogButton(state: MutableState<Boolean>) {
    val onClick = remember { ToggleStateAction(state, 8) }
    V0_2.h(onClick, content = TripScreen.confirmLabel)
}

@Composable
fun DoneDialogButton(state: MutableState<Boolean>) {
    val onClick = remember { ToggleStateAction(state, 10) }
    V0_2.h(onClick, content = TripScreen.doneLabel)
}

@Composable
fun InfoBanner(message: MutableState<String?>) {
    // message.value!! throws NullPointerException when the value is null, so this must only be
    // composed while a message is set.
    Text(
        message.value!!,
        Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        color = ThemeColors.BannerText,
        fontSize = 14.sp,
        fontWeight = z_2.i
    )
}

@Composable
fun SupportMessageBody(message: MutableState<SupportMessage?>) {
    // Same rule as the banners: a null SupportMessage throws here.
    Text(message.value!!.body)
}

@Composable
fun SyncStatusRow(syncState: MutableState<SyncState>) {
    // iconSize sets both the row's horizontal padding and the indicator and icon size, so changing
    // it moves both.
    val iconSize = 16.dp
    Row(
        Modifier.padding(horizontal = iconSize, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only Sending shows the spinner; every other SyncState falls through to the saved-offline
        // message.
        if (syncState.value == SyncState.Sending) {
            val color = ThemeColors.Accent
            CircularProgressIndicator(Modifier.size(iconSize), color, 2.dp)
            Spacer(Modifier.width(8.dp))
            Text(
                "Sending...",
                color = color,
                fontSize = 13.sp,
                fontWeight = z_2.i
            )
        } else {
            val color = ThemeColors.Accent
            Icon(Icons.Filled.CloudOff, null, Modifier.size(iconSize), color)
            Spacer(Modifier.width(8.dp))
            Text(
                "Saved offline \u2014 will sync when connected",
                color = color,
                fontSize = 13.sp,
                fontWeight = z_2.i
            )
        }
    }
}

@Composable
fun DismissDialogButton(state: MutableState<Boolean>) {
    val onClick = remember { ToggleStateAction(state, 19) }
    V0_2.h(onClick, content = TripScreen.dismissLabel)
}

@Composable
fun AccentBanner(message: MutableState<String?>) {
    // Non-null rule as in InfoBanner, with wider padding and the accent colour instead of banner
    // text colour.
    Text(
        message.value!!,
        Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
        color = ThemeColors.Accent,
        fontSize = 14.sp,
        fontWeight = z_2.i
    )
}

@Composable
fun VoiceNavigationRow(active: MutableState<Boolean>) {
    Row(
        Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(b_2.t(), null, Modifier.size(24.dp), ThemeColors.primaryContent())
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                "Turn-by-Turn Navigation",
                color = ThemeColors.primaryText(),
                fontSize = 15.sp,
                fontWeight = z_2.j
            )
            // The subtitle switches on active.value: "Active" when true, the feature description
            // otherwise.
            Text(
                if (active.value) "Active" else "Turn-by-turn with voice instructions",
                color = ThemeColors.secondaryText(),
                fontSize = 12.sp
            )
        }
    }
}

// Swiping up past the threshold hides the panel.
fun panelHideDragHandler(visible: MutableState<Boolean>): (PointerInputChange, Float) -> Unit = { _, dragAmount ->
    if (dragAmount < -20f) {
        // Only ever hides: positive or small amounts do nothing, and this handler never sets the
        // panel back to visible. The -20f test is per event, like panelDragHandler.
        setPanelVisible(visible, false)
    }
}

@Composable
fun CompactInfoBanner(message: MutableState<String?>) {
    // Same as InfoBanner except 14dp horizontal padding; null still throws.
    Text(
        message.value!!,
        Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        color = ThemeColors.BannerText,
        fontSize = 14.sp,
        fontWeight = z_2.i
    )
}

@Composable
fun WideInfoBanner(message: MutableState<String?>) {
    // Same parameters as InfoBanner, so a style change to one is not carried over to the other.
    Text(
        message.value!!,
        Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        color = ThemeColors.BannerText,
        fontSize = 14.sp,
        fontWeight = z_2.i
    )
}

@Composable
fun VisibilityToggleButton(visible: MutableState<Boolean>) {
    // Remembered without keys, as with the dialog buttons, so the first visible state stays bound.
    val onClick = remember { BooleanToggleAction(visible, 2) }
    IconButton(onClick = onClick) {
        VisibilityToggleIcon(visible)
    }
}

@Composable
fun VisibilityToggleIcon(visible: MutableState<Boolean>) {
    // The icon shows the action, not the state: VisibilityOff while currently visible.
    val icon = if (visible.value) {
        Icons.Filled.VisibilityOff
    } else {
        Icons.Filled.Visibility
    }
    Icon(icon, null, tint = ThemeColors.secondaryText())
}

@Composable
fun LanguageToggleChip(language: MutableState<String>) {
    Row(
        Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only an exact "en" shows the first label; any other value, including an unknown code,
        // shows "English".
        Icon(Icons.Filled.Public, null, Modifier.size(16.dp), ThemeColors.primaryContent())
        // Shows the language the user can switch to.
        Text(
            if (language.value == "en") "\u0627\u0644\u0639\u0631\u0628\u064a\u0629" else "English",
            color = ThemeColors.primaryContent(),
            fontSize = 13.sp,
            fontWeight = z_2.i
        )
    }
}
