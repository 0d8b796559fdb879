package app.viewmodel

import com.brirotix.driver.shared.models.DriverProfileUpdate

/**
 * Sends profile edits; blank text fields are sent as null. A returned profile
 * without a vehicle keeps the vehicle currently shown.
 */
class UpdateProfileCall(
    private val viewModel: AuthViewModel,
    private val firstName: String,
    private val lastName: String,
    private val phone: String,
    private val email: String,
    private val city: String,
    private val vehiclePlate: String,
    private val vehicleYear: Double?,
    private val vehicleMake: String?,
    private val vehicleColor: String?,
) {
    suspend operator fun invoke() {
        try {
            // With no stored driver id nothing is sent and no error is set. Blank text fields
            // become null. The last three values (experience, address, city, as the profile screen
            // passes them) have no field in DriverProfileUpdate and are not sent.
            viewModel.driverIdState.value?.let { driverId ->
                val update = DriverProfileUpdate(
                    first_name = firstName.takeIf { it.isNotBlank() },
                    last_name = lastName.takeIf { it.isNotBlank() },
                    email = email.takeIf { it.isNotBlank() },
                    phone_number = phone.takeIf { it.isNotBlank() },
                    license_number = city.takeIf { it.isNotBlank() },
                    license_state = vehiclePlate.takeIf { it.isNotBlank() },
                )
                val result = viewModel.apiService.updateProfile(driverId, update)
                // A response without a vehicle keeps the one currently shown. If none is shown, it
                // stays null.
                viewModel.profileState.value = if (result.vehicle == null) {
                    result.copy(vehicle = viewModel.profileState.value?.vehicle)
                } else {
                    result
                }
            }
        } catch (e: Exception) {
            // Falls back to a fixed message when the exception has none.
            viewModel.errorState.value = e.message ?: "Failed to update profile"
        } finally {
            // Cleared on success, on failure and when nothing was sent.
            viewModel.uploadingState.value = false
        }
    }
}
