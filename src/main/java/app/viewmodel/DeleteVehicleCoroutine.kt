/*
 * Deletes a vehicle, then refreshes the profile; a failure is logged and shown through errorState,
 * and uploadingState is cleared afterward.
 */
package app.viewmodel

import android.util.Log

internal suspend fun AuthViewModel.deleteVehicle(token: String, vehicleId: String) {
    try {
        apiService.deleteVehicle(token, vehicleId)
        refreshProfile()
    } catch (e: Exception) {
        Log.e("AuthViewModel", "deleteVehicle failed: ${e.message}", e)
        errorState.value = "Failed to delete vehicle: ${e.message}"
    } finally {
        uploadingState.value = false
    }
}
