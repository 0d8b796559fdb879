package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Submits a top-up request and reloads the list of requests; the handler is
 * notified on the main thread in either outcome.
 */
class TopUpCall(
    private val viewModel: AuthViewModel,
    private val driverId: String,
    private val expiryMs: Long,
    private val vehicleId: String,
    private val routeId: String,
    private val stateHandler: TopUpResultHandler,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // With no stored driver id nothing is sent, no handler callback fires, and
            // uploadingState is still cleared.
            viewModel.driverIdState.value?.let { token ->
                viewModel.apiService.postTopupRequest(token, driverId, expiryMs, vehicleId, routeId)
                viewModel.documentsState.value = viewModel.apiService.fetchTopupRequests(token)
                // Runs only after both the post and the reload succeed. If the reload throws after
                // a successful post, onTopUpFailed fires instead.
                scope.launch(Dispatchers.Main) { stateHandler.onTopUpSubmitted() }
            }
        } catch (e: Exception) {
            viewModel.errorState.value = e.message ?: "Failed to submit top-up request"
            scope.launch(Dispatchers.Main) { stateHandler.onTopUpFailed() }
        } finally {
            viewModel.uploadingState.value = false
        }
    }
}
