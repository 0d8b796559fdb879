/*
 * Sets the driver's active vehicle on the server, copies the result into AuthViewModel state and
 * signals a profile refresh.
 */
package app.viewmodel

import android.util.Log
import com.brirotix.driver.shared.models.SetActiveVehicleResponse

class SelectVehicleTask(
    private val owner: AuthViewModel,
    private val driverId: String,
    private val vehicleId: String,
) {
    suspend operator fun invoke() {
        try {
            val response: SetActiveVehicleResponse = owner.apiService.setActiveVehicle(driverId, vehicleId)
            if (response.success) {
                val vehicle = response.vehicle
                    ?: owner._vehiclesState.value.firstOrNull { it.vehicle_id == vehicleId }
                owner._activeVehicleState.value = vehicle
                // Update cached profile with new active vehicle
                owner._profileState.value = owner._profileState.value?.copy(active_vehicle_id = vehicleId, vehicle = owner._activeVehicleState.value)
                ProfileRefreshBus.events.tryEmit(Unit)
            }
        } catch (e: Exception) {
            Log.e("AuthViewModel", "selectVehicle failed: ${e.message}", e)
            owner._errorState.value = "Failed to set vehicle: ${e.message}"
        } finally {
            // The uploading flag is cleared on success, on an unsuccessful response and on failure
            // alike.
            owner._uploadingState.value = false
        }
    }
}
