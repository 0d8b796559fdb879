package app.viewmodel

/**
 * Sets the driver online through the gRPC client.
 */
suspend fun resumeStatusCoroutine(viewModel: DriveViewModel, driverId: String) {
                    // Failures propagate unchanged; goOnlineCoroutine parses their message for the
                    // error popup.
                    viewModel.grpcClient.setOnline(driverId, true)

}
