/*
 * Fetches the driver's support messages through the API client, returning null on any exception.
 */
package app.viewmodel

suspend fun fetchListCoroutine(viewModel: DriveViewModel): List<com.brirotix.driver.shared.models.SupportMessage>? {
        return try {
            viewModel.apiClient.getMyMessages()
        } catch (_: Exception) { null }
}
