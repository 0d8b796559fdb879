package app.viewmodel

// Returns the API result, or Unit when the request fails.
internal suspend fun sendSupportMessageJob(viewModel: DriveViewModel, text: String): Any? =
    try {
        viewModel.apiClient.sendSupportMessage(text)
    } catch (e: Exception) {
        // Failure yields Unit, not null, so callers must check for Unit.
        Unit
    }
