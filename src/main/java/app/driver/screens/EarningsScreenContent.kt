/*
 * Builds the driver's earnings panel from values and state the caller owns, in three stacked
 * parts: a header with the period label, the large title and the trip count; a balance section;
 * and a breakdown of the summary. The balance section and the breakdown are independent, each
 * drawn only when its own value is non-null. Most state objects are only read here. The one write
 * is onTopupState, set to true by the top-up button, so whatever opens the top-up flow must watch
 * that flag.
 */
package app.driver.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brirotix.driver.shared.api.MapConfig
import com.brirotix.driver.shared.api.TopupRequest
import com.brirotix.driver.shared.models.DriverBalance
import com.brirotix.driver.shared.models.EarningsSummary
import app.theme.ThemeColors
import app.viewmodel.LanguageViewModel

@Composable
fun EarningsScreenContent(
    summary: EarningsSummary?,
    strings: LanguageViewModel,
    title: String,
    periodState: MutableState<String>,
    tripCount: Int,
    balanceState: MutableState<DriverBalance?>,
    lowBalance: Boolean,
    mapConfigState: MutableState<MapConfig>,
    onTopupState: MutableState<Boolean>,
    topupRequestsState: MutableState<List<TopupRequest>>,
) {
    Column(modifier = Modifier.padding(24.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the exact period value "today" picks the today label; any other value,
            // including an empty string, shows the this-week label.
            Text(
                if (periodState.value == "today") strings.translate("earnings.todayLabel") else strings.translate("earnings.thisWeek"),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                color = ThemeColors.textSecondary(),
                letterSpacing = 0.5.sp
            )
            // The title is shown as passed in, at 44sp, with negative letter spacing so the large
            // text sits tighter.
            Text(
                title,
                fontSize = 44.sp,
                color = ThemeColors.textPrimary(),
                fontWeight = FontWeight.Bold,
                letterSpacing = (-1).sp
            )
            // Trip count
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Filled.DirectionsCar, null,
                    modifier = Modifier.size(16.dp),
                    tint = ThemeColors.success
                )
                // The count comes before the translated word, so tripCount 3 renders as "3 "
                // followed by the translation of earnings.trips.
                Text(
                    "$tripCount ${strings.translate("earnings.trips")}",
                    fontSize = 14.sp, color = ThemeColors.textSecondary(), fontWeight = FontWeight.SemiBold
                )
            }
        }
        // Prepaid balance + top-up actions.
        balanceState.value?.let { b ->
            VerticalSpacer()
            // Reached only while balanceState holds a balance; a null balance hides the wallet
            // row, the hint, the top-up button and the request list together.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // lowBalance comes from the caller and is not derived from the balance here; when
                // true it swaps the wallet icon for a warning and turns both the icon and the
                // amount to the danger colour.
                InfoRow(
                    if (lowBalance) Icons.Filled.Warning else Icons.Filled.AccountBalanceWallet,
                    if (lowBalance) ThemeColors.danger else ThemeColors.textPrimary(),
                    strings.translate("balance.title"),
                    formatCurrency(b.balance_cents, b.currency, strings),
                    if (lowBalance) ThemeColors.danger else ThemeColors.textPrimary()
                )
                // The same flag chooses between a low-balance warning in danger colour and a muted
                // top-up hint, so the line below the amount always matches the row above it.
                Text(
                    if (lowBalance) strings.translate("balance.lowWarning")
                    else strings.translate("balance.topupHint"),
                    fontSize = 12.sp,
                    color = if (lowBalance) ThemeColors.danger else ThemeColors.textMuted(),
                )
                // The top-up button appears only when the map config lists at least one top-up method.
                // Tapping it only sets onTopupState, so the caller must react to that flag.
                if (mapConfigState.value.topup_methods.isNotEmpty()) {
                    // The label is in the accent colour, so the button is a light tint of it, as sign out is of danger.
                    Button(onClick = { onTopupState.value = true }, colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.accent.copy(alpha = 0.12f))) {
                        DialogButtonContent2(9, strings)
                    }
                }
                // Pending / recent requests
                topupRequestsState.value.take(3).forEach { r ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the first three requests, in the order of the list, are drawn, and
                        // underscores in the method become spaces, so a method "bank_transfer"
                        // reads "bank transfer" after the formatted amount.
                        Text(
                            "${formatCurrency(r.amount_cents.toInt(), r.currency, strings)} · ${r.method.replace('_', ' ')}",
                            fontSize = 12.sp, color = ThemeColors.textSecondary()
                        )
                        // Only the exact statuses "approved" and "rejected" get their own text and
                        // colour; any other status string falls through to the pending label in
                        // muted text.
                        val (statusText, statusColor) = when (r.status) {
                            "approved" -> strings.translate("balance.topupApproved") to ThemeColors.success
                            "rejected" -> strings.translate("balance.topupRejected") to ThemeColors.danger
                            else -> strings.translate("balance.topupPending") to ThemeColors.textMuted()
                        }
                        Text(statusText, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = statusColor)
                    }
                }
            }
        }
        // Breakdown
        summary?.let { s ->
            VerticalSpacer()
            // Drawn only when a summary is present; the total line always appears, whatever the
            // balance state.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                TitleSubtitleText(
                    strings.translate("earnings.total"),
                    formatCurrency(s.total_cents, s.currency, strings),
                    ThemeColors.textSecondary(), ThemeColors.textPrimary(), true
                )
                // The commission and net lines appear only when commission_cents is above zero, so
                // a zero or negative commission leaves the total alone. The net comes from
                // net_cents in the summary and is not worked out here as total minus commission.
                if (s.commission_cents > 0) {
                    // Fee breakdown: gross total, platform cut, net.
                    TitleSubtitleText(
                        strings.translate("balance.commissionLine"),
                        formatCurrency(s.commission_cents, s.currency, strings),
                        ThemeColors.textMuted(), ThemeColors.textSecondary(), false
                    )
                    // The net line reuses the summary's currency and is the only breakdown value
                    // in the success colour.
                    TitleSubtitleText(
                        strings.translate("balance.youKeep"),
                        formatCurrency(s.net_cents, s.currency, strings),
                        ThemeColors.textMuted(), ThemeColors.success, false
                    )
                }
            }
        }
    }
}
