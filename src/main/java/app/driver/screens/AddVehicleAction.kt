/*
 * Checks the add-vehicle form and, if it is valid, starts a background save through the view
 * model's addVehicle. It then clears the pending documents and the saving flag. The class is a
 * function object, so callers invoke it like a lambda.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.PendingDocument
import app.viewmodel.addVehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddVehicleAction(private val viewModel: AuthViewModel, private val yearInput: MutableState<String>, private val makeInput: MutableState<String>, private val modelInput: MutableState<String>, private val plateInput: MutableState<String>, private val colorInput: MutableState<String>, private val docsState: MutableState<List<PendingDocument>>, private val savingState: MutableState<Boolean>) : ()->Unit {
    override fun invoke() {
        // Year text that is empty or not a number becomes 0, which fails the 1900 check below. For
        // example, "19x5" gives 0 and nothing is saved. Color is the only field that may be blank.
        val year = yearInput.value.toIntOrNull() ?: 0
        if (makeInput.value.isNotBlank() && modelInput.value.isNotBlank() && plateInput.value.isNotBlank() && year >= 1900) {
            val make = makeInput.value.trim()
            val model = modelInput.value.trim()
            val color = colorInput.value.trim()
            val plate = plateInput.value.trim()
            val docs = docsState.value
            val id = viewModel.driverIdState.value
            // If there is no driver id, nothing is uploaded, but the documents and saving flag are
            // still reset below.
            if (id != null) {
                viewModel.uploadingState.value = true
                viewModel.errorState.value = null
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.addVehicle(id, make, model, year, color, plate, docs) }
            }
            docsState.value = listOf<PendingDocument>()
            savingState.value = false
        }
    }
}
