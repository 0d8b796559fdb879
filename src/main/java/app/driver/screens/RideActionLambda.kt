/*
 * Click handler with two behaviours chosen by mode, keeping every dependency as an untyped field
 * that each branch casts back to the type it needs. Mode 0 either requests the fine-location
 * permission through an ActivityResultLauncher or, once the permission flag is true, initializes
 * DriveViewModel when both the address and role states hold values, then goes online. Mode 1 sends
 * the typed message: it trims and clears the input, marks sending, and runs ProfileSaveCoroutine
 * in the given scope. The casts, not the field names, say what each slot holds in each mode.
 */
package app.driver.screens

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RideActionLambda private constructor(
    val mode: Int,
    val scope: Any?,
    val rideOfferState: Any?,
    val acceptingState: Any?,
    val rideFlow: Any?,
    val driverId: Any?,
    val addressState: Any?,
) : () -> Unit {

    /**
     * Typed constructor for mode 1, used by the send button; its parameter types match the casts
     * in mode 1.
     */
    constructor(
        scope: CoroutineScope,
        rideOfferState: MutableState<String>,
        acceptingState: MutableState<Boolean>,
        rideFlow: DriveViewModel,
        driverId: LazyListState,
        addressState: MutableState<List<Any>>,
    ) : this(1, scope, rideOfferState, acceptingState, rideFlow, driverId, addressState)

    /**
     * Untyped constructor where the caller picks the mode; its argument order differs from the
     * primary constructor, so each value must land in the slot its mode casts.
     */
    constructor(
        scope: Any?,
        rideFlow: Any?,
        rideOfferState: Any?,
        acceptingState: Any?,
        addressState: Any?,
        driverId: Any?,
        mode: Int,
    ) : this(mode, scope, rideOfferState, acceptingState, rideFlow, driverId, addressState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                // In this mode rideOfferState is the permission-granted flag; acceptingState is
                // set true before the request is launched.
                if (!(rideOfferState as State<Boolean>).value) {
                    (acceptingState as MutableState<Boolean>).value = true
                    (scope as ActivityResultLauncher<String>).launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    val pickupAddress = (addressState as State<String?>).value
                    val viewModel = rideFlow as DriveViewModel
                    if (pickupAddress != null) {
                        val role = (driverId as State<String?>).value
                        if (role != null) {
                            viewModel.initialize(pickupAddress, role)
                        }
                    }
                    // goOnline runs even when initialize was skipped because the address or role
                    // was null.
                    viewModel.goOnline()
                }
            }
            1 -> {
                val messageState = rideOfferState as MutableState<String>
                // The text is captured before the field is cleared, so the coroutine gets the
                // trimmed message, e.g. "  hi " becomes "hi".
                val text = messageState.value.trim()
                messageState.value = ""
                val sendingState = acceptingState as MutableState<Boolean>
                sendingState.value = true
                val messagesState = addressState as MutableState<List<Any>>
                val viewModel = rideFlow as DriveViewModel
                val coroutineScope = scope as CoroutineScope
                val listState = driverId as LazyListState
                // The coroutine runs in the caller's scope, so it is cancelled together with that
                // scope.
                coroutineScope.launch {
                    ProfileSaveCoroutine(viewModel, text, sendingState, coroutineScope, listState, messagesState)()
                }
            }
            // The other modes held rememberSaveable's holder update (compose-runtime internals with no
            // public API); no app caller builds them.
            else -> Unit
        }
    }
}
