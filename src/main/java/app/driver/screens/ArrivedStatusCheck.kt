package app.driver.screens

import androidx.compose.runtime.MutableState
import com.brirotix.driver.shared.models.ActiveRide

/** Clears [trackingMode] once the ride reports the "arrived" status. */
class ArrivedStatusCheck(
    private val ride: ActiveRide?,
    private val trackingMode: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // A null ride or any other status leaves trackingMode unchanged.
        if (ride?.status == "arrived") {
            trackingMode.value = false
        }
    }
}
