/*
 * Two composables draw driver screens from state that the caller owns and passes in as
 * MutableState holders. ScreenContent reads the selected period, earnings summary, balance,
 * loading flag and error to build an earnings card, and writes back only the period and the
 * showTopUp flag. LoginContent binds the email and password fields straight to their states and
 * hands their current values to AuthViewModel.login on submit. Every write to a passed-in state
 * recomposes whatever reads it, so the caller sees the change on its next composition.
 */
package app.driver.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.cardBackground
import app.theme.textPrimary
import app.theme.textSecondary
import com.brirotix.driver.shared.models.DriverBalance
import com.brirotix.driver.shared.models.EarningsSummary
import app.viewmodel.AuthViewModel
import app.viewmodel.LanguageViewModel

/**
 * The period is kept as a plain string. Only "today" picks the today figures, and any other value
 * falls into the week branch for both amount and ride count. In that case neither chip is marked
 * selected.
 */
@Composable
internal fun ScreenContent(
        padding: PaddingValues,
        strings: LanguageViewModel,
        selectedPeriod: MutableState<String>,
        summaryState: MutableState<EarningsSummary?>,
        balanceState: MutableState<DriverBalance?>,
        isLoading: MutableState<Boolean>,
        errorMsg: MutableState<String?>,
        showTopUp: MutableState<Boolean>,
    ) {
        // The caller's padding is applied first and the 24dp side inset is applied inside it. The
        // column then fills what remains.
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 24.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(4.dp))

            // ── Today/Week toggle ────────────────────────────────
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip only sets the shared period string. The summary is not fetched here;
                // the card simply recomposes with the other field of the same summary.
                PeriodChip(selectedPeriod.value == "today", strings.t("earnings.today")) {
                    selectedPeriod.value = "today"
                }
                PeriodChip(selectedPeriod.value == "week", strings.t("earnings.thisWeek")) {
                    selectedPeriod.value = "week"
                }
            }

            // ── Earnings card ────────────────────────────────────
            val summary = summaryState.value
            // With period "today" this formats today_cents in the summary's own currency, and with
            // "week" it formats week_cents. When no summary is loaded yet it shows the fixed text
            // "$0.00", whatever the currency or language.
            val displayAmount = if (summary != null) {
                formatCurrency(
                    if (selectedPeriod.value == "today") summary.today_cents else summary.week_cents,
                    summary.currency,
                    strings
                )
            } else {
                "\$0.00"
            }
            // This follows the same period rule as the amount. It gives 0 when there is no
            // summary.
            val rideCount = summary?.let { if (selectedPeriod.value == "today") it.ride_count_today else it.ride_count_week } ?: 0

            val balance = balanceState.value
            // The result is false while the balance is null, so no top-up button shows before a
            // balance loads. Once loaded, either flag is enough: for example, low_balance false
            // with can_go_online false still gives true.
            val needsTopUp = balance != null && (balance.low_balance || !balance.can_go_online)

            Surface(
                modifier = Modifier.fillMaxWidth().shadow(16.dp, RoundedCornerShape(28.dp)),
                shape = RoundedCornerShape(28.dp),
                color = cardBackground()
            ) {
                Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(strings.t("earnings.title"), style = MaterialTheme.typography.labelMedium,
                        color = textSecondary())
                    Spacer(Modifier.height(8.dp))
                    Text(displayAmount, style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold,
                        color = textPrimary())
                    Text("$rideCount ${strings.t("earnings.rides")}", style = MaterialTheme.typography.bodySmall,
                        color = textSecondary())
                    Spacer(Modifier.height(8.dp))
                    Text(strings.t("earnings.platformFee"), style = MaterialTheme.typography.bodySmall,
                        color = textSecondary())
                    if (needsTopUp) {
                        Spacer(Modifier.height(16.dp))
                        // The button only sets showTopUp to true, leaving whatever reacts to that
                        // flag to the caller. It stays disabled while isLoading is true.
                        Button(onClick = { showTopUp.value = true },
                            enabled = !isLoading.value,
                            modifier = Modifier.testTag("topup_button")) { Text(strings.t("earnings.topUp")) }
                    }
                    // The error shows at the bottom of the card, below the optional button, and is
                    // left out when null.
                    errorMsg.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }

            // The weighted spacer takes up all leftover height in the full-size column, which
            // keeps the chips and card pinned to the top.
            Spacer(Modifier.weight(1f))
        }
    }

/**
 * This reads isLoading and errorMsg but never writes them, so clearing the error or ending loading
 * is left to the caller or the view model.
 */
@Composable
internal fun LoginContent(
        padding: PaddingValues,
        authViewModel: AuthViewModel,
        strings: LanguageViewModel,
        email: MutableState<String>,
        password: MutableState<String>,
        passwordVisible: MutableState<Boolean>,
        isLoading: MutableState<Boolean>,
        errorMsg: MutableState<String?>,
    ) {
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 24.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(8.dp))
            Text(strings.t("login.title"), color = textPrimary(), fontSize = 32.sp, fontWeight = FontWeight.Bold)
            Text(strings.t("login.subtitle"), color = textSecondary(), fontSize = 15.sp, fontWeight = FontWeight.Normal)
            Spacer(Modifier.height(16.dp))

            // ── Login form card ──────────────────────────────────
            Surface(
                modifier = Modifier.fillMaxWidth().shadow(16.dp, RoundedCornerShape(24.dp)),
                shape = RoundedCornerShape(24.dp),
                color = cardBackground()
            ) {
                Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    OutlinedTextField(
                        value = email.value,
                        onValueChange = { email.value = it },
                        label = { Text(strings.t("login.email")) },
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The password is masked unless passwordVisible is true. Nothing in this
                    // function flips that flag.
                    OutlinedTextField(
                        value = password.value,
                        onValueChange = { password.value = it },
                        label = { Text(strings.t("login.password")) },
                        visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                        modifier = Modifier.fillMaxWidth()
                    )
                    errorMsg.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    // The button is disabled whenever isLoading is true. Otherwise it passes the
                    // current field values as they stand, empty strings included, since no check
                    // is made here.
                    Button(
                        onClick = { authViewModel.login(email.value, password.value) },
                        enabled = !isLoading.value,
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(strings.t("login.submit")) }
                }
            }
        }
    }
