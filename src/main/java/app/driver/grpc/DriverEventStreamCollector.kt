package app.driver.grpc

import kotlinx.coroutines.flow.FlowCollector

class DriverEventStreamCollector(
    private val service: DriverGrpcClient,
    private val driverId: String,
) {
    suspend fun collectInto(collector: FlowCollector<DriverEvent>) {
        service.initChannel()
        // Only a call made while connected is false announces online; the flag is then set, so
        // later calls see it set.
        val online = !service.connected
        service.connected = true

        val sender = StreamUpSender(driverId, online)
        val requests =
            kotlinx.coroutines.flow.flow {
                sender.sendTo(this)
            }

        // initChannel runs first, so stub must be non-null by this point.
        service.stub!!.streamDriverEvents(requests).collect(DriverEventCollector(collector))
    }
}
