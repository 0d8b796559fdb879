/*
 * Supplies the upstream side of the driver event stream: one opening message, then an open stream
 * with nothing more sent.
 */
package app.driver.grpc

import driver.v1.DriverOuterClass.DriverStreamUp
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

class StreamUpSender(
    val driverId: String,
    val online: Boolean,
) {
    suspend fun sendTo(collector: FlowCollector<DriverStreamUp>) {
        // The "online" status is set only when the caller asks for it; otherwise the message
        // carries just the driver id.
        val up = DriverStreamUp.newBuilder().setDriverId(driverId).apply {
            if (online) setStatusUpdate("online")
        }.build()
        collector.emit(up)
        // Keeps the request stream open until the call is cancelled.
        awaitCancellation()
    }
}
