/*
 * Submits the driver profile form as a no-argument function object. It reads the nine form states
 * at call time, marks the view model as uploading, clears its error, and launches
 * UpdateProfileCall on the IO dispatcher in viewModelScope. The values are captured before the
 * launch, so edits made while the request runs do not change what is sent.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.UpdateProfileCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DriverProfileSaver(
    private val viewModel: AuthViewModel,
    private val firstName: MutableState<String>, private val lastName: MutableState<String>,
    private val phone: MutableState<String>, private val email: MutableState<String>,
    private val licenseNumber: MutableState<String>, private val licenseState: MutableState<String>,
    private val yearsOfExperience: MutableState<Number>, private val streetAddress: MutableState<String>,
    private val city: MutableState<String>,
) : () -> Any {
    override fun invoke(): Any {
        val fn = firstName.value
        val ln = lastName.value
        val ph = phone.value
        val em = email.value
        val lic = licenseNumber.value
        val st = licenseState.value
        // The Number passes through Float on its way to Double; for example, Int 5 becomes 5.0,
        // but large values can lose precision in the Float step.
        val exp = yearsOfExperience.value.toFloat().toDouble()
        // Only the address and city are trimmed; the other fields are sent as typed.
        val addr = streetAddress.value.trim()
        val cty = city.value.trim()
        // Set before the launch, so the UI shows uploading at once rather than after the coroutine
        // starts.
        viewModel.uploadingState.value = true
        viewModel.errorState.value = null
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            UpdateProfileCall(viewModel, fn, ln, ph, em, lic, st, exp, addr, cty).invoke()
        }
        return Unit
    }
}
