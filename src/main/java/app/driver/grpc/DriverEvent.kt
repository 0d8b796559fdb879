package app.driver.grpc

/**
 * One message of the driver's live stream (StreamDriverEvents), as [DriverEventCollector] turns
 * each DriverStreamDown into one: [RideOfferEvent], [RideUpdate], [DispatchNotification],
 * [QueuePosition], or [RootContext] for a heartbeat. Abstract rather than sealed, because
 * RootContext is a Java class.
 */
abstract class DriverEvent {
    /** The same offer event, for callers that name it through DriverEvent. */
    typealias RideOfferEvent = app.driver.grpc.RideOfferEvent
}
