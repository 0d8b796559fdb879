/*
 * Puts several flow roles into one FlowCollector, chosen by an integer kind and backed by three
 * untyped slots whose meaning depends on that kind. Kind 0 consumes the driver's gRPC event stream
 * and applies each event to DriveViewModel state. The other kinds track back-gesture progress,
 * drop consecutive duplicates, skip a leading run of values, or forward emits under another
 * coroutine context. Each kind-0 event first stamps the last-event time, resets the retry delay
 * and may trigger a full sync, and is then handled by its type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.viewmodel

import android.app.Application
import android.util.Log
import androidx.activity.BackEventCompat
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.brirotix.driver.LocationForegroundService
import com.brirotix.driver.shared.models.SupportMessage
import app.driver.grpc.DispatchNotification
import app.driver.grpc.DriverEvent
import app.driver.grpc.QueuePosition
import app.driver.grpc.RootContext
import app.driver.grpc.RideOfferEvent
import app.driver.grpc.RideUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class DriveStreamCollector : FlowCollector<Any?> {
    /**
     * Selects the branch in emit; kinds 0, 3 and 4 come from the typed constructors, while 1 and 2
     * are reachable only through the general one.
     */
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 3: the shared flag records that the predicate has already failed, so once it flips
     * every later value goes straight downstream.
     */
    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        kind = 3
        first = matched
        second = downstream
        third = predicate
    }

    /**
     * Kind 0: the view model goes into third and the retry delay into second, the reverse of the
     * parameter order, and handleEvent reads them that way.
     */
    constructor(lastEventMs: Ref.LongRef, viewModel: DriveViewModel, retryDelayMs: Ref.LongRef) {
        kind = 0
        first = lastEventMs
        third = viewModel
        second = retryDelayMs
    }

    /**
     * Kind 4: captures the thread-context elements of the target context once, so that each emit
     * can switch to it without recomputing them.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        kind = 4
        first = context
        second = threadContextElements(context)
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        third = emitRef
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> handleEvent(value as DriverEvent)
            1 -> {
                val backEvent = value as BackEventCompat
                // Back progress is shown only when the list in first holds at least two entries;
                // with one entry or none, the gesture leaves both states untouched.
                if (((first as MutableState<*>).value as List<*>).size > 1) {
                    (second as MutableState<Boolean>).value = true
                    (third as MutableFloatState).floatValue = backEvent.progress
                }
            }

            2 -> {
                // Emits only when the value differs from the previous one
                val previous = second as Ref.ObjectRef<Any?>
                val last = previous.element
                // NULL marks that nothing has been seen yet, so the first value always passes;
                // comparison uses equals, so 1, 1, 2 forwards 1 and then 2.
                if (last === NULL || last != value) {
                    previous.element = value
                    (third as FlowCollector<Any?>).emit(value)
                }
            }

            3 -> {
                // Drops values until the predicate fails once, then passes everything
                val matched = first as Ref.BooleanRef
                val downstream = second as FlowCollector<Any?>
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(third as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }

            4 -> {
                // Runs the downstream emit in the stored context without redispatching, using the
                // captured thread-context elements.
                withContextUndispatched(first as CoroutineContext, value, second as Any, third as suspend (Any?) -> Unit)
            }

        }
    }

    /**
     * The bookkeeping at the top runs for every event type, including the ones the when below
     * ignores.
     */
    private suspend fun handleEvent(event: DriverEvent) {
        val viewModel = third as DriveViewModel
        (first as Ref.LongRef).element = System.currentTimeMillis()
        // A full sync runs on the first event while _busy is false, or whenever _busyState was
        // raised; the stats refresh runs on IO so it does not hold up this collector.
        if (viewModel._busyState.value || !viewModel._busy) {
            viewModel._busy = true
            viewModel.syncProfile()
            ProfileRefreshBus.events.tryEmit(Unit)
            viewModel.syncDriveState()
            DriveRefreshBus.events.tryEmit(Unit)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.refreshStats()
            }
        }
        // Every event lowers _busyState and sets the shared retry delay to 2000 ms.
        viewModel._busyState.value = false
        (second as Ref.LongRef).element = 2000L
        Log.d("DriveViewModel", "gRPC stream event received: $event")

        when (event) {
            is RideOfferEvent -> {
                val ride = event.offer
                Log.d("DriveViewModel", "Stream RideOffer received: ${ride.ride_id}")
                // An offer is taken only while online, with no offer showing and no active ride; a
                // ride id with no recorded deadline counts as 0, so it passes the deadline check.
                if (viewModel._onlineState.value && viewModel._offerState.value == null && !viewModel.hasActiveRide()) {
                    // Example: a deadline set 30 s ahead for this ride id blocks the offer until
                    // that time has passed.
                    if ((viewModel.offerDeadlines[ride.ride_id] ?: 0L) < System.currentTimeMillis()) {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            rideOfferHandler(viewModel, event)
                        }
                    }
                }
                return
            }
            is RideUpdate -> {
                val ride = event.ride
                if (ride != null) {
                    // Full ride payload
                    val rideId = ride.ride_id ?: ride.id ?: ""
                    // Ride ids fall back from ride_id to id and then to an empty string, which the
                    // checks below treat as unknown.
                    val currentRide = viewModel._activeRideState.value
                    val currentRideId = currentRide?.ride_id ?: currentRide?.id ?: ""
                    // A finished status clears the active ride unless both ids are known and differ.
                    val done = ride.status in DriveViewModel.finishedStatuses &&
                        (currentRideId.isEmpty() || rideId.isEmpty() || rideId == currentRideId)
                    // A queued ride action saved offline is synced once the stream brings its ride's new status.
                    val confirmed = rideId.isNotEmpty() && rideId == currentRideId && currentRide?.status != ride.status
                    // Example: with active ride A, an update for A whose status differs turns
                    // SavedOffline into Synced; an update with the same status leaves it
                    // unchanged.
                    if (confirmed && viewModel._driverState.value == DriverState.SavedOffline) viewModel._driverState.value = DriverState.Synced
                    // A finished ride clears the state, forgets the stored active ride id,
                    // restarts both polls and returns before the status-copy branches.
                    if (done) {
                        Log.d("DriveViewModel", "Stream RideUpdate: ride done (status=${ride.status})")
                        viewModel._activeRideState.value = null
                        viewModel.rideRepository.clearActiveRideId()
                        viewModel.restartActiveRidePolling()
                        viewModel.restartOfferPolling()
                        return
                    }
                    // For the same ride only the status is copied onto the held ride; other fields
                    // of the update are not applied.
                    if (currentRide != null && currentRideId.isNotEmpty() && rideId.isNotEmpty() && currentRideId == rideId) {
                        // Update status of the current ride
                        if (currentRide.status != ride.status) {
                            Log.d("DriveViewModel", "Stream RideUpdate: status ${currentRide.status} -> ${ride.status}")
                            viewModel._activeRideState.value = currentRide.copy(status = ride.status)
                        }
                    } else if (currentRide != null && currentRideId.isNotEmpty() && rideId.isNotEmpty() && rideId != currentRideId) {
                        Log.w("DriveViewModel", "Stream RideUpdate: ignoring different rideId=$rideId while currentRideId=$currentRideId")
                    } else {
                        // Reached when there is no active ride or either id is empty; a single
                        // poll is launched on IO instead of taking this payload as the active
                        // ride.
                        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.pollActiveRideOnce() }
                    }
                } else {
                    // Cancellation — no ride payload
                    val status = event.status
                    val cancelledRideId = event.rideId

                    // Without a ride payload, only a finished status with a non-empty ride id has
                    // any effect.
                    if (status !in DriveViewModel.finishedStatuses || cancelledRideId.isEmpty()) return

                    Log.d("DriveViewModel", "Stream RideUpdate: cancellation for ride $cancelledRideId (status=$status)")

                    // Clear offer if it was for the cancelled ride
                    viewModel._offerState.value?.let { offer ->
                        if (offer.ride_id == cancelledRideId) {
                            Log.d("DriveViewModel", "Stream RideUpdate: dismissing pending offer for cancelled ride $cancelledRideId")
                            viewModel._offerState.value = null
                        }
                    }

                    // Clear active ride if it matches the cancelled ride
                    val currentRide = viewModel._activeRideState.value
                    val currentRideId = currentRide?.ride_id ?: currentRide?.id ?: ""
                    // With no active ride currentRideId is empty, which never equals the non-empty
                    // cancelled id, so only a matching ride is cleared.
                    if (currentRideId == cancelledRideId) {
                        Log.d("DriveViewModel", "Stream RideUpdate: clearing active ride for cancelled ride $cancelledRideId")
                        viewModel._activeRideState.value = null
                        viewModel.rideRepository.clearActiveRideId()
                        viewModel.restartActiveRidePolling()
                        viewModel.restartOfferPolling()
                    }

                    return
                }
                return
            }
            is DispatchNotification -> {
                Log.d("DriveViewModel", "Dispatch notification: ${event.message}")
                try {
                    // A message that is not valid JSON throws here and is discarded by the outer
                    // catch, as is any other failure in this branch.
                    val json = JSONObject(event.message)
                    if (json.optString("type") == "support_message") {
                        val messageJson = json.optJSONObject("message")?.toString()
                        var msgObj: SupportMessage? = null
                        if (messageJson != null) {
                            try {
                                // Unknown keys are ignored; if decoding fails, msgObj stays null
                                // and the support message is dropped without notifying the view
                                // model.
                                msgObj = Json { ignoreUnknownKeys = true }.decodeFromString(SupportMessage.serializer(), messageJson)
                            } catch (e: Exception) {
                            }
                        }
                        if (msgObj != null) {
                            Log.d("DriveViewModel", "Support message received: kind=${msgObj.kind} id=${msgObj.id}")
                            viewModel.onSupportMessage(msgObj)
                        }
                        return
                    }
                    if (json.optString("type") == "profile_updated") {
                        viewModel._lastPingTime.value = System.currentTimeMillis()
                        ProfileRefreshBus.events.tryEmit(Unit)
                        return
                    }
                    if (json.optString("type") == "balance_blocked") {
                        // optInt yields 0 when a field is missing or not numeric, so a bare
                        // balance_blocked still goes offline with the pair (0, 0).
                        val balanceCents = json.optInt("balance_cents")
                        val floorCents = json.optInt("floor_cents")
                        viewModel._vehicleState.value = Pair(balanceCents, floorCents)
                        viewModel._onlineState.value = false
                        LocationForegroundService.stop(viewModel.getApplication<Application>())
                        viewModel.onlineJob?.cancel()
                        viewModel.statusSyncJob?.cancel()
                    }
                } catch (e: Exception) {
                }
                return
            }
            is QueuePosition -> {
                // Only a positive position is kept; 0 or a negative value clears the dispatch
                // state.
                viewModel._dispatchState.value = if (event.position > 0) event else null
                return
            }
            is RootContext -> return
        }
    }
}
