package app.viewmodel

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * One connection of the driver's event stream for [DriveEventsLoop]: every event goes to
 * [DriveStreamCollector], which updates the view model. Returns when the stream ends or fails.
 */
internal class RideUpdateEvent(
    private val viewModel: DriveViewModel,
    private val driverId: String,
    private val scope: CoroutineScope,
) {
    suspend fun run(onEvent: () -> Unit, onConnected: () -> Unit, isReconnectRequested: () -> Boolean) {
        val collector = DriveStreamCollector(Ref.LongRef(), viewModel, Ref.LongRef())
        try {
            viewModel.grpcClient.subscribe(driverId, onConnected) { event ->
                onEvent()
                collector.emit(event)
            }
        } catch (e: Exception) {
            // A stream the watchdog ended on purpose is not an error.
            if (!isReconnectRequested()) Log.e("DriveViewModel", "gRPC stream error: ${e.javaClass.simpleName}: ${e.message}")
        }
    }
}
