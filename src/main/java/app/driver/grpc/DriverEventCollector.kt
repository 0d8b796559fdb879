/*
 * Turns each message from the downstream driver stream into an app-level DriverEvent and passes it
 * to the wrapped collector. Events are handled one at a time, in arrival order.
 */
package app.driver.grpc

import driver.v1.DriverOuterClass.DriverStreamDown
import kotlinx.coroutines.flow.FlowCollector

class DriverEventCollector(
    val downstream: FlowCollector<DriverEvent>,
) : FlowCollector<DriverStreamDown> {
    override suspend fun emit(value: DriverStreamDown) {
        // Any event case without a branch here, including an unset one, is dropped without
        // emitting anything.
        when (value.eventCase) {
            DriverStreamDown.EventCase.RIDE_OFFER -> {
                // Offer payloads go through RideMapper before being wrapped in a RideOfferEvent.
                val offer = RideMapper.toRideOffer(value.rideOffer)
                downstream.emit(RideOfferEvent(offer))
            }

            DriverStreamDown.EventCase.RIDE_UPDATE -> {
                // An update can carry only an id and a status; the full ride is mapped only when
                // present, otherwise the update is emitted with a null ride.
                val activeRide = if (value.rideUpdate.hasRide()) {
                    RideMapper.toActiveRide(value.rideUpdate.ride)
                } else {
                    null
                }
                downstream.emit(
                    RideUpdate(
                        ride = activeRide,
                        rideId = value.rideUpdate.rideId,
                        status = value.rideUpdate.status,
                    ),
                )
            }

            DriverStreamDown.EventCase.DISPATCH_NOTIFICATION -> {
                downstream.emit(DispatchNotification(value.dispatchNotification))
            }

            // A heartbeat carries no data and is forwarded as the shared RootContext.INSTANCE
            // object.
            DriverStreamDown.EventCase.HEARTBEAT -> {
                downstream.emit(RootContext.INSTANCE)
            }
            DriverStreamDown.EventCase.QUEUE_POSITION -> {
                // Queue fields are copied one to one into a QueuePosition.
                val qp = value.queuePosition
                downstream.emit(
                    QueuePosition(
                        position = qp.position,
                        queueSize = qp.queueSize,
                        estWaitMin = qp.estWaitMin,
                        venueName = qp.venueName,
                    ),
                )
            }
            else -> Unit
        }
    }
}
