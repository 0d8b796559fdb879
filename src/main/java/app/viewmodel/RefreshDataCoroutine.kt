/*
 * Loads driver data, then details, for the current driverId, returning at once when it is null. If
 * details fail after data succeeds, data is updated while details keep their old value.
 */
package app.viewmodel

suspend fun refreshDataCoroutine(viewModel: DriveViewModel) {
        try {
            val driverId = viewModel.driverId ?: return
            viewModel.driverDataState.value = viewModel.apiClient.getDriverData(driverId)
            viewModel.driverDetailsState.value = viewModel.apiClient.getDriverDetails(driverId)
        } catch (_: Exception) {}
}
