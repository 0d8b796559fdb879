/*
 * Wraps one availability change and runs it through the client's retry wrapper.
 */
package app.driver.grpc

class StatusUpdateCaller(
    val service: DriverGrpcClient,
    val available: Boolean,
    val driverId: String,
) {
    suspend fun call() {
        val updater = StatusUpdater(available, driverId, service)
        service.callWithRetry(updater::run)
    }
}
