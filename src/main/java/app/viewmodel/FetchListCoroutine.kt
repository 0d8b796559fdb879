package app.viewmodel

suspend fun fetchListCoroutine(viewModel: DriveViewModel): List<SupportMessageDto>? {
        // Null means the request failed, which is different from an empty list.
        return try {
            viewModel.apiClient.getMyMessages()
        } catch (_: Exception) { null }
}
