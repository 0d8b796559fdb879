package app.driver.grpc

class StatusUpdateCaller(
    val service: DriverService,
    val available: Boolean,
    val driverId: String,
) {
    suspend fun call() {
        val updater = StatusUpdater(available, driverId, service)
        // run is passed unevaluated, so callWithRetry controls each attempt.
        DriverService.callWithRetry(service, updater::run)
    }
}
