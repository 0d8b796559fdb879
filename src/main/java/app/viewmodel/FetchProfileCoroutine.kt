package app.viewmodel

import android.util.Log

/**
 * if the profile call fails, profile and vehicle state keep their previous values.
 */
internal suspend fun AuthViewModel.fetchProfile(driverId: String) {
    try {
        val profile = apiService.fetchDriverProfile(driverId)
        // vehicles fetch is independent -- a failure shouldn't drop the whole profile.
        try {
            val vehicles = apiService.fetchVehicleDetail(driverId)
            vehiclesState.value = vehicles
            if (vehicles.isNotEmpty()) {
                // prefer the vehicle matching profile.active_vehicle_id, else the first one.
                val activeId = profile.active_vehicle_id
                // an empty id, or one matching no vehicle, falls back to the first vehicle.
                val active = activeId.takeIf { it.isNotEmpty() }
                    ?.let { id -> vehicles.find { it.vehicle_id == id } }
                    ?: vehicles.first()
                activeVehicleState.value = active
                profileState.value = profile.copy(vehicle = activeVehicleState.value)
            } else {
                // activeVehicleState is left as it was when the list is empty.
                profileState.value = profile
            }
        } catch (vErr: Exception) {
            // vehiclesState and activeVehicleState keep their previous values here.
            Log.e("AuthViewModel", "fetchVehicles failed for $driverId: ${vErr.message}", vErr)
            // still publish the profile without vehicles.
            profileState.value = profile
        }
    } catch (e: Exception) {
        Log.e("AuthViewModel", "fetchProfile failed for $driverId: ${e.message}", e)
        errorState.value = "Failed to load profile: ${e.message}"
    }
}
