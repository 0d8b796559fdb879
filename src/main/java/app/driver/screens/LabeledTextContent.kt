/*
 * Renders one translated label chosen by the integer draw, mapping each value to a fixed
 * translation key with its own styling. Values 0 to 17 are listed explicitly, and any other value
 * falls through to the centered welcome label. All text comes from resources.translate, so the
 * label follows whatever language the LanguageViewModel supplies when it composes.
 */
package app.driver.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.DriverBadgeColor
import app.theme.textPrimary
import app.viewmodel.LanguageViewModel
import java.util.Locale

/** Translated text labels used across the driver screens; [draw] selects the label. */
class LabeledTextContent(
    private val resources: LanguageViewModel,
    private val draw: Int,
) {
    /**
     * Each call emits exactly one Text, or one Box wrapping a Text, so the object can be passed
     * wherever a composable content lambda is expected.
     */
    @Composable
    operator fun invoke() {
        when (draw) {
            0 -> Text(resources.translate("account.title"), fontWeight = FontWeight.Bold)
            // The driver badge is uppercased with Locale.ROOT, so its case mapping does not change
            // with the device language.
            1 -> Text(
                resources.translate("account.driver").uppercase(Locale.ROOT),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = DriverBadgeColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
            )
            2 -> Text(resources.translate("support.alertTitle"), fontWeight = FontWeight.Bold)
            3 -> Text(resources.translate("trip.dropoffLocation"), fontWeight = FontWeight.Bold)
            4 -> Text(resources.translate("trip.cancelTrip"))
            5 -> Text(resources.translate("trip.cancelConfirm"))
            6 -> Text(resources.translate("drive.approvalTitle"), fontWeight = FontWeight.Bold)
            7 -> Text(resources.translate("balance.blockedTitle"), fontWeight = FontWeight.Bold)
            8 -> Text(resources.translate("balance.blockedMessage"))
            9 -> Text(resources.translate("earnings.title"), fontWeight = FontWeight.Bold)
            10 -> Text(resources.translate("balance.topupAmount"))
            11 -> Text(resources.translate("balance.topupReference"))
            // Unlike the other numbered labels, this title sets its color explicitly from the
            // theme's textPrimary().
            12 -> Text(
                resources.translate("balance.topupTitle"),
                color = textPrimary(),
                fontWeight = FontWeight.Bold,
            )
            13 -> Text(resources.translate("login.signIn"))
            14 -> Text(resources.translate("login.phoneNumber"))
            15 -> Text(resources.translate("login.password"))
            16 -> Text(resources.translate("register.title"), fontWeight = FontWeight.Bold)
            17 -> Text(resources.translate("register.password"))
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    resources.translate("welcome.register"),
                    color = textPrimary(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
