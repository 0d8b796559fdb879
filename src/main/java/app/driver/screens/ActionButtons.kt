/*
 * Renders the body of a dialog picked by config, using one shared positionState whose value has a
 * different type in each branch: a number of kilometres for Radius, a language code for Language,
 * a QueuePosition for Queue, and a status string for Approval. Each branch casts
 * positionState.value to the type it expects, so the caller must store a value of that type before
 * composing. The Radius branch reads and writes the state through the slider and the preset chips.
 * The other tappable branches hand positionState or stringResolver to a remembered action that
 * runs on click.
 */
package app.driver.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalTaxi
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.grpc.QueuePosition
import app.ui.theme.accentColor
import app.ui.theme.dividerColor
import app.ui.theme.infoColor
import app.ui.theme.surfaceVariantColor
import app.ui.theme.textPrimaryColor
import app.ui.theme.textSecondaryColor
import app.viewmodel.LanguageViewModel
import theme.ThemeColors

@Composable
fun ActionButtons(
    config: DialogButtonConfig,
    stringResolver: LanguageViewModel,
    positionState: MutableState<Any?>,
) {
    // Every config not named in the branches below falls into the else branch and shows the
    // reset-identity button.
    when (config) {
        DialogButtonConfig.Radius -> {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Icon(
                        Icons.Filled.Place, null,
                        modifier = Modifier.size(20.dp),
                        tint = textSecondaryColor(),
                    )
                    Text(stringResolver.translate("radius.title"), color = textPrimaryColor(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
                HorizontalDivider(thickness = 1.dp, color = dividerColor())
                // A non-positive radius is shown as the system default.
                val km = (positionState.value as Number).toFloat()
                // A value of 0 or less shows the system-default text. A positive value is rounded
                // by "%.0f", so 12.6 becomes "13" followed by the translated km unit.
                Text(
                    if (km <= 0f) stringResolver.translate("radius.systemDefault")
                    else String.format("%.0f %s", km.toDouble(), stringResolver.translate("radius.km")),
                    color = accentColor(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(stringResolver.translate("radius.subtitle"), color = textSecondaryColor(), fontSize = 13.sp)
                // The slider writes a Float back into positionState. With 49 steps there are 51
                // stops across 0..50, counting both ends: one a kilometre.
                Slider(
                    value = (positionState.value as Number).toFloat(),
                    onValueChange = { positionState.value = it },
                    valueRange = 0f..50f,
                    steps = 49,
                    colors = SliderDefaults.colors(
                        thumbColor = accentColor(),
                        activeTrackColor = accentColor(),
                        inactiveTrackColor = dividerColor(),
                    ),
                )
                // The six chips are wider than a phone's dialog: the row scrolls, so the last stays reachable.
                Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The 0 chip is labelled as the default, which matches the km <= 0 case above.
                    listOf(0f, 5f, 10f, 20f, 30f, 50f).forEach {
                        // The handler is remembered per chip value, so each chip builds its click
                        // action once rather than on every recomposition.
                        val setKm = remember(it) { StateUpdateHandler(km = it, positionState = positionState) }
                        // A chip is highlighted only when the stored value equals its value
                        // exactly. For example, 20f highlights the 20 chip, while 20.5f highlights
                        // none.
                        Surface(
                            onClick = setKm,
                            shape = RoundedCornerShape(20.dp),
                            color = if ((positionState.value as Number).toFloat() == it) accentColor() else surfaceVariantColor(),
                        ) {
                            // The selected chip draws onAccent text over the accent background.
                            // Unselected chips draw accent text over the surface-variant
                            // background.
                            Text(if (it == 0f) stringResolver.translate("radius.default") else String.format("%.0f", it), Modifier.padding(12.dp, 6.dp), if ((positionState.value as Number).toFloat() == it) app.theme.ThemeColors.onAccent else ThemeColors.accent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
        DialogButtonConfig.Language -> {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(stringResolver.translate("account.language"), color = textPrimaryColor(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the exact codes "en" and "ar" mark a button as selected. Null or any
                    // other code leaves both buttons unselected.
                    val isEn = positionState.value == "en"
                    // Each action is remembered with stringResolver as its key, so a new resolver
                    // instance gets a new action.
                    OutlinedActionButton(isEn, "English", remember(stringResolver) { LanguageSelectAction(stringResolver, "en") })
                    OutlinedActionButton(positionState.value == "ar", "العربية", remember(stringResolver) { LanguageSelectAction(stringResolver, "ar") })
                }
            }
        }
        DialogButtonConfig.Queue -> {
            Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.LocalTaxi, null, modifier = Modifier.size(16.dp), tint = infoColor())
                Spacer(Modifier.width(8.dp))
                // The translated "queue.position" pattern receives the venue name, position, queue
                // size and estimated wait, in that order, so its placeholders must take these four
                // arguments in that sequence.
                val pos = positionState.value as QueuePosition
                Text(
                    String.format(stringResolver.translate("queue.position"), pos.venueName, pos.position, pos.queueSize, pos.estWaitMin),
                    color = infoColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        DialogButtonConfig.ClearRequests -> {
            // remember has no key here, so the action is built on first composition and keeps the
            // positionState it was given at that time.
            val forget = remember { ToggleStateAction(DialogAction.ForgetRecentRequests, positionState) }
            TextButton(onClick = forget) { Text(stringResolver.translate("dialog.forgetRecentRequests.button")) }
        }
        DialogButtonConfig.ClearCache -> {
            val clear = remember { ToggleStateAction(DialogAction.ClearLocalData, positionState) }
            TextButton(onClick = clear) { Text(stringResolver.translate("dialog.clearLocalData.button")) }
        }
        DialogButtonConfig.Approval -> {
            // Not tappable.
            val label = when (positionState.value as String?) {
                "vehicle" -> stringResolver.translate("drive.approvalVehicle")
                "selfie" -> stringResolver.translate("drive.approvalSelfie")
                "rejected" -> stringResolver.translate("drive.approvalRejected")
                "suspended" -> stringResolver.translate("drive.approvalSuspended")
                else -> stringResolver.translate("drive.approvalPending")
            }
            Text(label)
        }
        else -> {
            // As in the other unkeyed remembers, this action keeps the positionState it captured
            // on first composition.
            val reset = remember { ToggleStateAction(DialogAction.ResetIdentity, positionState) }
            TextButton(onClick = reset) { Text(stringResolver.translate("dialog.resetIdentity.button")) }
        }
    }
}
