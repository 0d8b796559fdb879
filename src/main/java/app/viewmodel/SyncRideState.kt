package app.viewmodel

/** Sets the online flag to false through the client. */
internal class SyncRideState(
    private val viewModel: DriveViewModel,
    private val driverId: String
) {
    suspend fun run() {
        // Exceptions are not caught here and reach the caller.
        viewModel.grpcClient.setOnline(driverId, false)
    }
}
