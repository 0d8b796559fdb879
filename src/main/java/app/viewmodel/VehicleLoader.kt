/*
 * Loads the driver's vehicles and profile, chooses the active vehicle and attaches it to the
 * stored profile. If the profile fetch fails, the new vehicle list stays set and the error is only
 * logged.
 */
package app.viewmodel

import android.util.Log

internal suspend fun loadVehicles(viewModel: AuthViewModel, id: String) {
    try {
        val vehicles = viewModel.apiService.fetchVehicleDetail(id)
        viewModel.vehiclesState.value = vehicles
        val profile = viewModel.apiService.fetchDriverProfile(id)
        val activeId = profile.active_vehicle_id
        // Uses the profile's active vehicle id if it is set and matches. Otherwise it takes the
        // first approved or status-less vehicle, then the last vehicle. An empty list yields null.
        val active = (if (activeId.isNotEmpty()) {
            vehicles.find { it.vehicle_id == activeId }
        } else null)
            ?: vehicles.firstOrNull { it.status == "approved" || it.status.isEmpty() }
            ?: vehicles.lastOrNull()
        viewModel.activeVehicleState.value = active
        viewModel.profileState.value = profile.copy(vehicle = viewModel.activeVehicleState.value)
    } catch (e: Exception) {
        Log.e("AuthViewModel", "loadVehicles failed: ${e.message}", e)
    }
}
