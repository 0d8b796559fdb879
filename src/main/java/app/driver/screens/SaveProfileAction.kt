/*
 * Snapshots the registration form's field states into normalized values, sets the view model's
 * loginState to true, clears errorState and then runs a DriverRegistrationJob with those values on
 * the IO dispatcher. The job receives the snapshot, so edits made to the fields after the tap do
 * not reach it.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.DriverRegistrationJob
import app.viewmodel.PendingDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SaveProfileAction(private val viewModel: AuthViewModel, private val firstName: MutableState<String>, private val lastName: MutableState<String>, private val phone: MutableState<String>, private val email: MutableState<String>, private val password: MutableState<String>, private val licenseNumber: MutableState<String>, private val licenseState: MutableState<String>, private val vehicleMake: MutableState<String>, private val vehicleModel: MutableState<String>, private val vehicleYear: MutableState<String>, private val vehicleColor: MutableState<String>, private val vehiclePlate: MutableState<String>, private val licenseFrontImage: MutableState<PendingDocument?>, private val licenseBackImage: MutableState<PendingDocument?>, private val vehicleDocs: MutableState<List<PendingDocument>>) : () -> Unit {
    override fun invoke() {
        // Text fields are trimmed; email is also lowercased and the license number and state
        // uppercased, while the password is kept exactly as typed.
        val safeFirstName = firstName.value.trim()
        val safeLastName = lastName.value.trim()
        val safePhone = phone.value.trim()
        val safeEmail = email.value.trim().lowercase()
        val safePw = password.value
        val safeLic = licenseNumber.value.trim().uppercase()
        val safeState = licenseState.value.trim().uppercase()
        val safeMake = vehicleMake.value.trim()
        val safeModel = vehicleModel.value.trim()
        // A year that is blank or not a whole number, such as "20x4", becomes 0; " 2019 " becomes
        // 2019 after trimming.
        val safeYear = vehicleYear.value.trim().toIntOrNull() ?: 0
        val safeColor = vehicleColor.value.trim()
        val safePlate = vehiclePlate.value.trim()
        val licImg = licenseFrontImage.value
        val licBack = licenseBackImage.value
        val docs = vehicleDocs.value
        // Both flags are set before the background job is launched.
        viewModel.loginState.value = true
        viewModel.errorState.value = null
        viewModel.viewModelScope.launch(Dispatchers.IO) { DriverRegistrationJob(viewModel, safeFirstName, safeLastName, safePhone, safeEmail, safePw, safeLic, safeState, safeMake, safeModel, safeYear, safeColor, safePlate, licImg, licBack, docs).run() }
    }
}
