/*
 * Resolves addresses on an incoming ride offer and publishes it as the current offer.
 */
package app.viewmodel

import app.driver.grpc.DriverEvent

internal suspend fun rideOfferHandler(viewModel: DriveViewModel, event: DriverEvent) {
    // Callers must pass a RideOfferEvent, since any other event fails this cast.
    val offer = viewModel.resolveOfferAddresses((event as DriverEvent.RideOfferEvent).offer)
    viewModel.offerState.value = offer
}
