package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.brirotix.driver.shared.api.TopupMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The top-up dialog's confirm: raises the busy flag and sends the request in the background. */
fun AuthViewModel.topUp(method: TopupMethod, amountCents: Long, reference: String) {
    uploadingState.value = true
    errorState.value = null
    viewModelScope.launch(Dispatchers.IO) { topUpCall(this@topUp, method.id, amountCents, "USD", reference.trim()) {} }
}
