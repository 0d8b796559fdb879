/*
 * Applies one ride-status change for a driver, chosen by action: arrival at pickup, ride start, or
 * completion. Each branch logs, stops with an error message when the view model has no driverId,
 * updates activeRideState at once, then runs the matching suspend call on the view model's scope
 * with Dispatchers.IO. Arrival and start copy the current ride with status "arrived" or "started",
 * leaving a null ride null; completion captures the ride, clears it and the offer, and passes the
 * captured ride to its coroutine.
 */
package app.driver.screens

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.viewmodel.DriveViewModel
import com.brirotix.driver.shared.models.ActiveRide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RideStatusAction(
    val viewModel: DriveViewModel,
    val rideId: String,
    val action: Int, // 0 = arriveAtPickup, 1 = startRide, otherwise completeRide
) : () -> Unit {
    override fun invoke() {
        val rideIdValue = rideId
        val rideViewModel = viewModel
        val actionCode = action
        // Assigned once in whichever branch runs; any action other than 0 or 1, e.g. 5, completes
        // the ride.
        val driverId: String?
        if (actionCode == 0) { // arriveAtPickup

            Log.d("DriveViewModel", "arriveAtPickup: $rideIdValue")
            // A null driverId sets errorState and returns before any state change or launch.
            driverId = rideViewModel.driverId
            if (driverId == null) {
                rideViewModel.errorState.value = "Driver not initialized"
                return
            }

            val activeRide = rideViewModel.activeRideState.value
            if (activeRide != null) {
                // The status is updated before the IO call is launched, so observers see it
                // without waiting for that call.
                rideViewModel.activeRideState.value = activeRide.copy(status = "arrived")
            }
            rideViewModel.viewModelScope.launch(Dispatchers.IO) {
                rideViewModel.arriveAtPickupCoroutine(driverId, rideIdValue)
            }
        } else if (actionCode == 1) { // startRide

            Log.d("DriveViewModel", "startRide: $rideIdValue")
            driverId = rideViewModel.driverId
            if (driverId == null) {
                rideViewModel.errorState.value = "Driver not initialized"
                return
            }

            val activeRide = rideViewModel.activeRideState.value
            if (activeRide != null) {
                rideViewModel.activeRideState.value = activeRide.copy(status = "started")
            }
            rideViewModel.viewModelScope.launch(Dispatchers.IO) {
                rideViewModel.startRideCoroutine(rideViewModel, driverId, rideIdValue)
            }
        } else { // completeRide

            Log.d("DriveViewModel", "completeRide: $rideIdValue")
            driverId = rideViewModel.driverId
            if (driverId == null) {
                rideViewModel.errorState.value = "Driver not initialized"
                return

            }
            // Captured before clearing, since the coroutine still needs the ride after
            // activeRideState becomes null.
            val finalActiveRide: ActiveRide? = rideViewModel.activeRideState.value
            rideViewModel.activeRideState.value = null
            rideViewModel.clearOffer()
            rideViewModel.viewModelScope.launch(Dispatchers.IO) {
                rideViewModel.completeRideCoroutine(rideViewModel, driverId, rideIdValue, finalActiveRide)
            }
        }
    }
}
