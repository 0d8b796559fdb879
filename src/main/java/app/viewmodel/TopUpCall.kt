package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The form the wallet screen calls. A failure's message reaches [onError] on the main thread through
 * the view model's scope, which outlives the screen.
 */
suspend fun topUpCall(viewModel: AuthViewModel, method: String, amount: Long, currency: String, reference: String, onError: (String) -> Unit) =
    TopUpCall(viewModel, method, amount, currency, reference, onError).run(viewModel.viewModelScope)

/**
 * Submits a top-up request and reloads the list of requests; the handler is
 * notified on the main thread when either fails.
 */
class TopUpCall(
    private val viewModel: AuthViewModel,
    private val method: String,
    private val amountCents: Long,
    private val currency: String,
    private val reference: String,
    private val stateHandler: (String) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // With no stored driver id nothing is sent, no handler callback fires, and
            // uploadingState is still cleared.
            viewModel.driverIdState.value?.let { token ->
                viewModel.apiService.postTopupRequest(token, method, amountCents, currency, reference)
                viewModel.documentsState.value = viewModel.apiService.fetchTopupRequests(token)
                // A failed reload after a successful post is reported as a failure.
            }
        } catch (e: Exception) {
            viewModel.errorState.value = e.message ?: "Failed to submit top-up request"
            val message = viewModel.errorState.value.orEmpty()
            scope.launch(Dispatchers.Main) { stateHandler(message) }
        } finally {
            viewModel.uploadingState.value = false
        }
    }
}
