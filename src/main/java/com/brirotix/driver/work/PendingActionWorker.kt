/*
 * Replays one queued driver action to the server as a WorkManager job. The action arrives as JSON
 * under "action_json" and is decoded into a PendingDriverAction. The worker then makes the
 * matching DriverGrpcClient call. Each run builds its own client and shuts down its channel on
 * both success and error. Both results carry the action's actionId, so callers can match outcomes
 * to queued entries.
 */
package com.brirotix.driver.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.driver.grpc.DriverGrpcClient
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json

/**
 * WorkManager worker that replays a single pending driver action to the server.
 * Reconstructs the correct command from the persisted [PendingDriverAction] JSON.
 */
class PendingActionWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * Unknown keys are ignored, so JSON that carries fields the current PendingDriverAction
         * classes lack still decodes.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }

    override suspend fun doWork(): Result {
        // Missing input fails at once instead of retrying, because a retry would read the same
        // input data.
        val actionJson = inputData.getString("action_json")
            ?: return Result.failure()

        val action = try {
            json.decodeFromString<PendingDriverAction>(PendingDriverAction.serializer(), actionJson)
        } catch (e: Exception) {
            Log.e("PendingActionWorker", "Failed to parse action: ${e.message}")
            // A parse error is permanent for this input, so it returns failure rather than retry.
            return Result.failure()
        }

        val client = DriverGrpcClient()
        try {
            when (action) {
                is PendingDriverAction.AcceptRide -> {
                    // After 15 seconds withTimeout throws TimeoutCancellationException, an
                    // Exception, so the catch below treats it as a retryable attempt.
                    withTimeout(15_000) {
                        client.acceptRide(action.driverId, action.rideId)
                    }
                    Log.i("PendingActionWorker", "AcceptRide ${action.rideId} synced successfully")
                }
                is PendingDriverAction.ArriveAtPickup -> {
                    withTimeout(15_000) {
                        client.arriveAtPickup(action.driverId, action.rideId)
                    }
                    Log.i("PendingActionWorker", "ArriveAtPickup ${action.rideId} synced successfully")
                }
                is PendingDriverAction.StartRide -> {
                    withTimeout(15_000) {
                        client.startRide(action.driverId, action.rideId)
                    }
                    Log.i("PendingActionWorker", "StartRide ${action.rideId} synced successfully")
                }
                is PendingDriverAction.CompleteRide -> {
                    withTimeout(15_000) {
                        client.completeRide(action.driverId, action.rideId)
                    }
                    Log.i("PendingActionWorker", "CompleteRide ${action.rideId} synced successfully")
                }
                is PendingDriverAction.CancelRide -> {
                    client.cancelRide(action.driverId, action.rideId, action.reason)
                    Log.i("PendingActionWorker", "CancelRide ${action.rideId} synced successfully")
                }
                is PendingDriverAction.UpdateStatus -> {
                    client.updateStatus(action.driverId, action.online)
                    Log.i("PendingActionWorker", "UpdateStatus online=${action.online} synced successfully")
                }
            }
            // The channel is closed and nulled before returning, so no connection outlives the
            // run.
            client.connected = false
            client.channel?.shutdown()
            client.channel = null
            return Result.success(workDataOf("action_id" to action.actionId))
        } catch (e: Exception) {
            Log.w("PendingActionWorker", "Action ${action.actionId} failed (attempt $runAttemptCount): ${e.message}")
            client.connected = false
            client.channel?.shutdown()
            client.channel = null
            // runAttemptCount is 0 on the first run, so counts 0 to 4 retry and count 5 fails for
            // good: at most six runs in all.
            return if (runAttemptCount < 5) Result.retry() else {
                // The output keeps the actionId plus the message, with "unknown" when the
                // exception has none.
                Result.failure(workDataOf("action_id" to action.actionId, "error" to (e.message ?: "unknown")))
            }
        }
    }
}
