package app.work

import com.brirotix.driver.work.PendingDriverAction
import com.brirotix.driver.work.PendingActionWorker

import android.app.Application

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Stores each [PendingDriverAction] in [pendingActions] under its id and
 * schedules a unique [PendingActionWorker] run for it. The worker gets
 * the serialised action as its [androidx.work.Data] input.
 */
object PendingActionScheduler {

    /**
     * encodeDefaults writes default-valued fields too, so the stored JSON is complete.
     */
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    val pendingActions = MutableStateFlow(emptyMap<String, PendingDriverAction>())

    /** Generate a random id for a pending action. */
    fun generateId(): String = UUID.randomUUID().toString()

    fun enqueue(app: Application, action: PendingDriverAction) {
        val pendingId = action.actionId
        // Keep the action in a process-local map under its id.
        pendingActions.value = pendingActions.value + (pendingId to action)

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequestBuilder<PendingActionWorker>()
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "action_json" to json.encodeToString(
                        PendingDriverAction.serializer(),
                        action
                    )
                )
            )
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                2L,
                TimeUnit.SECONDS
            )
            .build()
        // REPLACE under the action id means enqueueing the same id again cancels any unfinished
        // run and schedules one carrying the newer action.
        WorkManager.getInstance(app)
            .enqueueUniqueWork(pendingId, ExistingWorkPolicy.REPLACE, request)
    }
}
