/*
 * Submits a balance top-up as a click handler. It reads the chosen method, the amount, the balance
 * currency and the trimmed reference. It marks the auth view model busy, then runs topUpCall on
 * the IO dispatcher.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.topUpCall
import com.brirotix.driver.shared.api.TopupMethod
import com.brirotix.driver.shared.models.DriverBalance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain click callback is expected.
 */
private class TopupSubmitAction(
    private val viewModel: AuthViewModel,
    private val method: TopupMethod,
    private val amount: Long,
    private val balance: MutableState<DriverBalance?>,
    private val reference: MutableState<String>,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        val methodId = method.id
        // Falls back to USD when no balance has loaded yet.
        val currency = balance.value?.currency ?: "USD"
        val trimmedReference = reference.value.trim()
        // Failures from topUpCall go into the screen's error state, not the view model's.
        val onError: (String) -> Unit = { error.value = it }
        // Mark the top-up as in progress and clear any previous error before launching it
        viewModel.isLoading.value = true
        viewModel.error.value = null
        // The launch is tied to the view model's lifetime, not the composable's.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            topUpCall(viewModel, methodId, amount, currency, trimmedReference, onError)
        }
    }
}
