/*
 * A single function object whose kind selects one of five small actions, with the four untyped
 * fields cast back to the types that branch needs. The values in each slot must match what the
 * chosen branch expects, or invoke throws ClassCastException. The two secondary constructors fill
 * the slots for kinds 2 and 1 in a reordered layout. Every branch returns Unit except the last,
 * which returns setForegroundAsync's result. View-model work is launched on that model's
 * viewModelScope with Dispatchers.IO.
 */
package app.driver.screens

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.WorkForegroundUpdater
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.SelectVehicleTask
import app.viewmodel.UpdateDestinationCall
import com.brirotix.driver.overlay.NavigationOverlayService
import com.brirotix.driver.shared.geo.GeocodingResult
import com.brirotix.driver.shared.models.RideLocation
import com.brirotix.driver.shared.models.VehicleDetail
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Small callback actions used by the driver screens. [kind] selects which action runs;
 * the other fields hold what that action captured.
 */
class RideTaskRunner(
    val subject: Any?,
    val input: Any?,
    val payload: Any?,
    val state: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Slot layout for kind 2: subject is the context, input is showBalanceDialogState, payload is
     * handledPendingCancelIdsState, and state is isNowGoMode.
     */
    constructor(
        context: Context,
        isNowGoMode: MutableState<Boolean>,
        showBalanceDialogState: MutableState<Boolean>,
        handledPendingCancelIdsState: MutableState<Boolean>,
    ) : this(context, showBalanceDialogState, handledPendingCancelIdsState, isNowGoMode, 2)

    /**
     * Slot layout for kind 1: subject is the vehicle detail, input is the status, payload is the
     * AuthViewModel, and state is vehicleState.
     */
    constructor(
        status: String,
        authViewModel: AuthViewModel,
        detail: VehicleDetail,
        vehicleState: MutableState<VehicleDetail?>,
    ) : this(detail, status, authViewModel, vehicleState, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Remember the picked vehicle, then start the launcher with the captured arguments.
                val vehicleId = (subject as VehicleDetail).vehicle_id
                (state as MutableState<String?>).value = vehicleId
                // The captured array is passed to the launcher unchanged.
                val arguments = payload as Array<String>
                (input as ActivityResultLauncher<Array<String>>).launch(arguments)
                return Unit
            }
            1 -> {
                val detail = subject as VehicleDetail
                // Only the exact string "approved" starts vehicle selection; any other status,
                // including differently cased text, stores the detail in vehicleState instead.
                if ((input as String) == "approved") {
                    val vehicleId = detail.vehicle_id
                    val authViewModel = payload as AuthViewModel
                    val driverId = authViewModel.driverId.value
                    // With a null driver id, nothing happens at all, and isLoading is left
                    // untouched.
                    if (driverId != null) {
                        // The loading flag is set before the launch, so it is already true when
                        // the background task starts.
                        authViewModel.isLoading.value = true
                        authViewModel.viewModelScope.launch(Dispatchers.IO) {
                            SelectVehicleTask(authViewModel, driverId, vehicleId).invoke()
                        }
                    }
                } else {
                    (state as MutableState<VehicleDetail?>).value = detail
                }
                return Unit
            }
            2 -> {
                (state as MutableState<Boolean>).value = false
                val overlayState = input as MutableState<Boolean>
                // The overlay service is stopped only when this flag is true, and the flag is then
                // cleared, so a second call does not stop the service again.
                if (overlayState.value) {
                    NavigationOverlayService.stop(subject as Context)
                    overlayState.value = false
                }
                (payload as MutableState<Boolean>).value = true
                return Unit
            }
            3 -> {
                (state as MutableState<Boolean>).value = false
                val result = payload as GeocodingResult
                val lat = result.lat
                // Prefer the short name; fall back to the full address when it is blank.
                var address = result.name
                // A blank name, for example "  ", is replaced by formattedAddress, which is then
                // used both locally and in the server update.
                if (address.isBlank()) {
                    address = result.formattedAddress
                }
                val driveViewModel = subject as DriveViewModel
                val driverId = input as String
                val current = driveViewModel.activeRide.value
                val lng = result.lng
                // When a ride is active, the new dropoff replaces the old one, and driver_route is
                // set to null, so no route built for the earlier dropoff is carried over.
                if (current != null) {
                    driveViewModel.activeRideState.value =
                        current.copy(dropoff = RideLocation(lat, lng, address), driver_route = null)
                }
                // The server update is sent even when no ride is active; the backend keys it by driver.
                driveViewModel.viewModelScope.launch(Dispatchers.IO) {
                    UpdateDestinationCall(driveViewModel, driverId, lat, lng, address).run()
                }
                return Unit
            }
            else -> return (subject as WorkForegroundUpdater).setForegroundAsync(
                state as Context,
                input as UUID,
                payload as ForegroundInfo,
            )
        }
    }
}
