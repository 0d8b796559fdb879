/*
 * Fetches online sessions for the token and stores today's seconds in the view model's flow,
 * logging failures at debug level.
 */
package app.viewmodel

import android.util.Log

internal suspend fun refreshOnlineTimeJob(viewModel: DriveViewModel, token: String) {
    try {
        viewModel.onlineTimeFlow.value = viewModel.apiClient.getOnlineSessions(token, 1).todaySeconds
    } catch (e: Exception) {
        Log.d("DriveViewModel", "refreshOnlineTime failed: ${e.message}")
    }
}
