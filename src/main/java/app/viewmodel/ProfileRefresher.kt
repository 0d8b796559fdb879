/*
 * Loads the driver's top-up requests into documentsState. It skips the load without a driver id
 * and ignores errors.
 */
package app.viewmodel

internal suspend fun profileRefresher(viewModel: AuthViewModel) {
    try {
        val id = viewModel.driverIdState.value ?: return
        viewModel.documentsState.value = viewModel.apiService.fetchTopupRequests(id)
    } catch (_: Exception) {}
}
