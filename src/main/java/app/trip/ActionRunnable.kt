/*
 * Packs one of several unrelated zero-argument actions into a single function object: the kind
 * code picks the branch in invoke, and up to three untyped slots are cast to whatever that branch
 * expects. Most UI kinds clear a MutableState passed in a slot. They then either start a coroutine
 * on an AuthViewModel or DriveViewModel scope on Dispatchers.IO, after raising isLoading and
 * clearing the error, or change overlay or location state directly. Some kinds return a computed
 * value instead of Unit. A slot holding the wrong type for its kind fails with ClassCastException
 * only when invoke runs, not at construction.
 */
package app.trip

import android.content.Context
import android.graphics.Bitmap
import android.location.LocationManager
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.location.LocationUpdateListener
import app.overlay.OverlayServiceController
import app.ui.StateAccessors
import app.viewmodel.AuthViewModel
import app.viewmodel.CancelRideCoroutine
import app.viewmodel.DeleteVehicleCoroutine
import app.viewmodel.DriveViewModel
import app.viewmodel.LoginAction
import app.viewmodel.UploadVehiclePhotoAction
import com.brirotix.driver.shared.models.VehicleDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import kotlin.math.max

@Suppress("UNCHECKED_CAST")
class ActionRunnable : () -> Any? {
    /**
     * Selects the branch in invoke; any value other than 0 to 9 falls through to the else branch.
     */
    val kind: Int
    /**
     * Per-kind arguments; their types are checked only by the casts inside invoke.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(composer: N.r_2, changeList: O.a_2, reader: N.J0_2, extra: N.c0_2) {
        // Fixes kind 7 and places the composer, change list and reader in the first, second and
        // third slots.
        kind = 7
        first = composer
        second = changeList
        third = reader
    }

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Takes its arguments in a different order from the constructor above: the state argument is
     * stored in second, so callers pass first, third, state, kind.
     */
    constructor(first: Any?, third: Any?, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = state
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The coroutine is started only while the flag in second is false; otherwise this
                // kind does nothing.
                if (!TripStateAccessors.getFlag(second as MutableState<Boolean>)) {
                    (first as CoroutineScope).launch(block = OffsetAnimationCoroutine(third as r.c_2, null))
                }
                return Unit
            }
            1 -> {
                var bitmap = first as Bitmap
                // Only bitmaps wider or taller than 300 px are shrunk, keeping the aspect ratio: a
                // 600x400 bitmap gives scale 300/600 = 0.5 and becomes 300x200, while a 300x250
                // one is left as is.
                if (bitmap.width > 300 || bitmap.height > 300) {
                    val scale = 300.toFloat() / max(bitmap.width, bitmap.height)
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * scale).toInt(),
                        (bitmap.height * scale).toInt(),
                        true
                    )
                }
                // Compresses at JPEG quality 30 into memory, so the upload coroutine receives a
                // byte array rather than the bitmap.
                val buffer = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, buffer)
                val fileBytes = buffer.toByteArray()
                val viewModel = third as AuthViewModel
                // isLoading is raised and the previous error cleared before the launch, so the UI
                // shows the request before the IO work starts.
                viewModel.isLoading.value = true
                viewModel.error.k(null)
                viewModel.viewModelScope.launch(Dispatchers.IO, block = UploadVehiclePhotoAction(viewModel, fileBytes, null))
                (second as MutableState<Any?>).value = null
                return Unit
            }
            2 -> {
                val vehicleId = (third as VehicleDetail).vehicle_id
                val viewModel = first as AuthViewModel
                // Without a user id no delete is started, but the state in second is still cleared
                // below.
                val userId = viewModel.userId.value as String?
                if (userId != null) {
                    viewModel.isLoading.value = true
                    viewModel.error.k(null)
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = DeleteVehicleCoroutine(viewModel, userId, vehicleId, null)
                    )
                }
                (second as MutableState<Any?>).value = null
                return Unit
            }
            3 -> {
                if ((first as String) == "selfie") {
                    (second as c.f_2).d0("android.permission.CAMERA")
                } else {
                    (third as c.f_2).d0(arrayOf("image/*"))
                }
                return Unit
            }
            4 -> {
                (second as MutableState<Boolean>).value = false
                // The flag in second is already cleared, so the dialog closes even when the driver
                // turns out not to be initialized.
                val viewModel = first as DriveViewModel
                val reason = third as String
                Log.d("DriveViewModel", "cancelRide: $reason")
                val driverId = viewModel.driverId
                // A missing driver id only sets an error message; isLoading is left unchanged and
                // nothing is launched.
                if (driverId == null) {
                    viewModel.error.value = "Driver not initialized"
                } else {
                    viewModel.isLoading.value = true
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = CancelRideCoroutine(viewModel, driverId, reason, null)
                    )
                }
                return Unit
            }
            5 -> {
                (second as MutableState<Boolean>).value = false
                // The flag in second is cleared first, then the overlay service is stopped and the
                // flag in third is set to false.
                OverlayServiceController.stopOverlay(first as Context)
                StateAccessors.setFlag(third as MutableState<Boolean>, false)
                return Unit
            }
            6 -> {
                // The phone number comes from second after passing through W4.j_2.P0, while the
                // password in third is passed on unchanged.
                val phoneNumber = W4.j_2.P0((second as MutableState<String>).value).toString()
                val password = (third as MutableState<String>).value
                val viewModel = first as AuthViewModel
                viewModel.isLoading.value = true
                viewModel.error.k(null)
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = LoginAction(viewModel, phoneNumber, password, null)
                )
                return Unit
            }
            7 -> {
                val changeList = second as O.a_2
                val reader = third as N.J0_2
                val composer = first as N.r_2
                // Each writer and composer field replaced below is saved first and restored in its
                // own finally block, innermost first, so all of them get their earlier values back
                // even though the body throws.
                val writer = composer.M
                val savedChangeList = writer.b
                try {
                    writer.b = changeList
                    val savedReader = composer.G
                    val savedGroups = composer.o_3
                    val savedV = composer.v
                    composer.o_3 = null
                    composer.v = null
                    try {
                        composer.G = reader
                        val savedFlag = writer.e
                        try {
                            writer.e = false
                            // Always fails; the saved state is restored on the way out.
                            throw NullPointerException()
                        } finally {
                            writer.e = savedFlag
                        }
                    } finally {
                        composer.G = savedReader
                        composer.o_3 = savedGroups
                        composer.v = savedV
                    }
                } finally {
                    writer.b = savedChangeList
                }
            }
            8 -> {
                val writer = second as N.N0_2
                val anchor = first as N.a_2?
                if (anchor != null) {
                    writer.a(writer.c(anchor) - writer.t)
                }
                val groups = p0.c_2.f(writer, null, writer.t, null) as List<Any?>
                val last = C4.n_2.q0(groups) as Y.b_2?
                val key = last?.a
                var trailing = (third as O.J_2).i(key) as List<Any?>
                // The list from third is rebuilt only when the last group has a key and the list
                // is non-empty: C4.n_2.t0 combines a new Y.b_2 made from that key with what
                // C4.n_2.f0 returns for the list.
                if (key != null && !trailing.isEmpty()) {
                    C4.n_2.i0(trailing) as Y.b_2
                    val rest = C4.n_2.f0(trailing)
                    trailing = C4.n_2.t0(Q4.a_2.H(Y.b_2(null, key)), rest)
                }
                return C4.n_2.t0(groups, trailing)
            }
            9 -> {
                // Logs the provider name from first, then unregisters the listener in third from
                // the LocationManager held in second's d field.
                Log.d("AndroidLocationProvider", "Removing location updates from provider: " + (first as String))
                ((second as B0.e_2).d as LocationManager).removeUpdates(third as LocationUpdateListener)
                return Unit
            }
            else -> {
                // The !! throws NullPointerException when first has no b value, before second or
                // third are read.
                val cleaner: Q4.a_2 = (first as t5.f_2).b!!
                val certificates = (second as t5.m_2).a()
                return cleaner.l((third as t5.a_2).h.d, certificates)
            }
        }
    }
}
