/*
 * A ride-offer driver event whose toString labels it RideOffer, not RideOfferEvent.
 */
package app.driver.grpc

import com.brirotix.driver.shared.models.RideOffer

/** New ride offer event. */
data class RideOfferEvent(val offer: RideOffer) : DriverEvent() {
    override fun toString(): String = "RideOffer(offer=$offer)"
}
