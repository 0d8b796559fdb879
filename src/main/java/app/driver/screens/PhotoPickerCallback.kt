/*
 * Handles two picker results and hands readable files to AuthViewModel. Mode 0 takes a list of
 * picked URIs, reads the document type parked in pendingState, clears it, and launches an IO
 * upload for the current user. Mode 1 takes a Boolean success flag, reads the URI parked in
 * pendingState, clears it, and stores the file as the selfie document. Each mode clears
 * pendingState before checking anything else, so a parked value is consumed by one result only.
 */
package app.driver.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Mode 0 handles picked document images, mode 1 the result of taking a selfie. */
class PhotoPickerCallback private constructor(
    val mode: Int,
    val viewModel: AuthViewModel,
    val pendingState: MutableState<Any?>,
    val context: Context,
) : (Any?) -> Unit {

    /**
     * Builds mode 0; the two public constructors differ only in parameter order, and that order
     * selects the mode.
     */
    constructor(
        viewModel: AuthViewModel,
        pendingState: MutableState<Any?>,
        context: Context,
    ) : this(0, viewModel, pendingState, context)

    /**
     * Builds mode 1, with context first.
     */
    constructor(
        context: Context,
        pendingState: MutableState<Any?>,
        viewModel: AuthViewModel,
    ) : this(1, viewModel, pendingState, context)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                val uris = result as List<Uri>
                val docType = pendingState
                val selectedUris = uris
                // The parked value must be the document type name; a non-String value would throw
                // here.
                val pendingType = docType.value as String?
                docType.value = null
                if (pendingType != null) {
                    // URIs that readPickedDocument cannot read are dropped; if none remain, no
                    // upload starts.
                    val docs = selectedUris.mapNotNull { uri -> readPickedDocument(context, uri) }
                    if (docs.isNotEmpty()) {
                        val userId = viewModel.userId.value
                        if (userId != null && docs.isNotEmpty()) {
                            // Raised on the calling thread before the IO launch, so the flag is
                            // already true when this call returns.
                            viewModel.uploadingState.value = true
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.uploadDocumentsCoroutine(docs, userId, pendingType)
                            }
                        }
                    }
                }
            }
            else -> {
                val booleanValue = result as Boolean
                val value = pendingState.value as Uri?
                pendingState.value = null
                // A false flag or a missing URI means no usable photo; pendingState has been
                // cleared either way.
                if (booleanValue && value != null) {
                    val doc = readPickedDocument(context, value)
                    if (doc != null) {
                        viewModel.setDocument("selfie", doc)
                    }
                }
            }
        }
    }
}
