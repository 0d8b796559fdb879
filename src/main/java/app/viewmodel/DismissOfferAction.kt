/*
 * Declines an offer, if one is given, and then checks for offers again after a pause.
 */
package app.viewmodel

import android.util.Log
import com.brirotix.driver.shared.models.RideOffer
import kotlinx.coroutines.delay

/** Declines [offer], if any, then checks offers again after a short wait. */
internal class DismissOfferAction(
    private val offer: RideOffer?,
    private val viewModel: DriveViewModel
) {
    suspend fun run() {
        if (offer != null) {
            try {
                // Skipped when driverId is null; a failed send is only logged, so the later offer
                // check still runs.
                viewModel.driverId?.let { viewModel.grpcClient.sendStatus(it, offer.ride_id, "driver_declined") }
            } catch (e: Exception) {
                Log.w("DriveViewModel", "dismissOffer: rejectRide failed: ${e.message}")
            }
        }
        delay(3_000)
        viewModel.checkOffers()
    }
}
