package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.brirotix.driver.shared.api.TopupMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** What a screen hears back from [TopUpCall], on the main thread. */
interface TopUpResultHandler {
    fun onTopUpSubmitted()
    fun onTopUpFailed()
}

/**
 * Sends a wallet top-up request of [amountCents] by [method] with the driver's transfer
 * [reference]; the request list reloads after it. A failure's message goes to [onError] as well as
 * to the view model's error state.
 */
internal suspend fun topUpCall(
    viewModel: AuthViewModel,
    method: String,
    amountCents: Long,
    currency: String,
    reference: String,
    onError: (String) -> Unit,
) {
    val handler = object : TopUpResultHandler {
        override fun onTopUpSubmitted() = Unit
        override fun onTopUpFailed() = onError(viewModel.errorState.value ?: "Failed to submit top-up request")
    }
    TopUpCall(viewModel, method, amountCents, currency, reference, handler).run(viewModel.viewModelScope)
}

/** The top-up dialog's confirm: raises the busy flag and sends the request in the background. */
fun AuthViewModel.topUp(method: TopupMethod, amountCents: Long, reference: String) {
    uploadingState.value = true
    errorState.value = null
    viewModelScope.launch(Dispatchers.IO) { topUpCall(this@topUp, method.id, amountCents, "USD", reference.trim()) {} }
}
