package app.driver.components

import androidx.compose.runtime.MutableState
import app.viewmodel.PendingDocument

/** The vehicles list's Add: opens the add-vehicle form with no documents left from an earlier one. */
class ShowAddVehicleForm(
    private val documents: MutableState<List<PendingDocument>>,
    private val showForm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        documents.value = emptyList()
        showForm.value = true
    }
}
