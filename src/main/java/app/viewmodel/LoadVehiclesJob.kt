/*
 * Loads vehicles for the given token, logging any exception as an error instead of rethrowing it.
 */
package app.viewmodel

import android.util.Log

internal suspend fun loadVehiclesJob(viewModel: DriveViewModel, token: String) {
    try {
        viewModel.loadVehicles(token)
    } catch (e: Exception) {
        Log.e("DriveViewModel", "loadVehicles failed: ${e.message}", e)
    }
}
