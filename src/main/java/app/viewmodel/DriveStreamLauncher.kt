/*
 * Collects the driver event stream once through a kind-0 collector that updates the shared
 * last-event time and retry delay. A failure ends run normally and is logged only while stopped is
 * false.
 */
package app.viewmodel

import android.util.Log
import kotlin.jvm.internal.Ref

class DriveStreamLauncher(
    private val viewModel: DriveViewModel,
    private val driverId: String,
    private val stopped: Ref.BooleanRef,
    private val retryDelay: Ref.LongRef,
    private val lastEvent: Ref.LongRef,
) {
    suspend fun run() {
        try {
            viewModel.grpcClient.fetchDriverEvents(driverId)
                .collect(DriveStreamCollector(lastEvent, viewModel, retryDelay))
        } catch (e: Exception) {
            if (!stopped.element) {
                Log.e("DriveViewModel", "gRPC stream error: ${e.javaClass.simpleName}: ${e.message}, reconnecting in ${retryDelay.element}ms")
            }
        }
    }
}
