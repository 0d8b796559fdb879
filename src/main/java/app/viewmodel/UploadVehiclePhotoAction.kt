/*
 * Sends a captured photo as a base64 JPEG data URL in a profile update for the active vehicle. The
 * returned profile is then merged into the profile, active vehicle and vehicle list states. A
 * missing driver or vehicle id ends the call with an error, and the busy flag is cleared on every
 * path.
 */
package app.viewmodel

import android.util.Base64
import android.util.Log
import com.brirotix.driver.shared.models.DriverProfileUpdate
import com.brirotix.driver.shared.models.VehicleUpdate

class UploadVehiclePhotoAction(
    private val viewModel: AuthViewModel,
    private val photoBytes: ByteArray
) {
    suspend fun run() {
        val driverId = viewModel.driverIdState.value
        // This return comes before the try, so the busy flag is cleared here because the finally
        // below does not run.
        if (driverId == null) {
            Log.e("AuthViewModel", "uploadVehiclePhoto: driverId is null")
            viewModel._errorState.value = "Not logged in"
            viewModel._uploadingState.value = false
            return
        }
        try {
            val currentProfile = viewModel.profileState.value
            // The profile's active_vehicle_id wins, and the active vehicle state is only the
            // fallback, also where the profile has none (""), as the backend sends it.
            val vehicleId = currentProfile?.active_vehicle_id?.ifEmpty { null }
                ?: viewModel.activeVehicleState.value?.vehicle_id
            // This return is inside the try, so the finally still clears the busy flag.
            if (vehicleId.isNullOrBlank()) {
                viewModel._errorState.value = "No active vehicle"
                return
            }
            val mimeType = "image/jpeg"
            // NO_WRAP keeps the encoding on one line so the data URL has no line breaks; for
            // example, 3 bytes become 4 characters.
            val base64 = Base64.encodeToString(photoBytes, Base64.NO_WRAP)
            Log.d("AuthViewModel", "uploadVehiclePhoto: converting ${photoBytes.size} bytes to base64 for vehicle $vehicleId")
            val dataUrl = "data:$mimeType;base64,$base64"
            val profile = viewModel.apiService.updateProfile(
                driverId = driverId,
                data = DriverProfileUpdate(
                    vehicle = VehicleUpdate(
                        vehicle_id = vehicleId,
                        image_url = dataUrl
                    )
                )
            )
            Log.d("AuthViewModel", "uploadVehiclePhoto: profile updated, vehicle image_url length=${profile.vehicle?.image_url?.length}")
            // Keep the previously known vehicle when the response carries none.
            val mergedProfile = if (profile.vehicle == null) {
                val current = viewModel.profileState.value
                profile.copy(vehicle = current?.vehicle)
            } else profile
            viewModel._profileState.value = mergedProfile
            // Only a returned vehicle updates the active vehicle and the list: the entry with the
            // same vehicle_id is replaced, and a vehicle missing from the list is not added.
            if (profile.vehicle != null) {
                viewModel._activeVehicleState.value = profile.vehicle
                viewModel._vehiclesState.value = viewModel.vehiclesState.value.map {
                    if (it.vehicle_id == profile.vehicle!!.vehicle_id) profile.vehicle!! else it
                }
            }
        } catch (e: Exception) {
            Log.e("AuthViewModel", "uploadVehiclePhoto failed: ${e.message}", e)
            viewModel._errorState.value = e.message ?: "Failed to upload vehicle photo"
        } finally {
            viewModel._uploadingState.value = false
        }
    }
}
