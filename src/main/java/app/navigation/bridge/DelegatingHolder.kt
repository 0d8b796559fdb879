/*
 * Bundles many unrelated behaviours (location requests, key shortcuts, state caching,
 * profile-install logging, route HTTP calls, navigation sessions, text selection) behind one class
 * whose single delegate object carries the working state. Each constructor fixes kind and fills
 * delegate with the object the matching members expect. Members then cast delegate to that
 * expected type and forward to it. A member used on an instance built for a different purpose
 * fails with a ClassCastException, so callers must pair each instance with the members that fit
 * its constructor.
 */
package app.navigation.bridge

import android.content.Context
import android.graphics.Region
import android.location.LocationManager
import android.os.Build
import android.os.Parcel
import android.util.Log
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.profileinstaller.ProfileInstallReceiver
import app.blocks.UpdateBlock
import app.collection.GrowableLongList
import app.compat.Api28Impl
import app.errors.ErrorHelpers
import app.events.EventCallback
import app.flow.ColdFlow
import app.flow.FlowSource
import app.flow.LanguageFlowFactory
import app.flow.LanguageState
import app.functions.Transform
import app.gms.LocationClient
import app.gms.LocationServiceProxy
import app.helpers.CallbackHelper
import app.http.builder.IconShape
import app.http.client.CallFactory
import app.http.client.HttpResponse
import app.http.request.HttpRequest
import app.input.DownloadInfo
import app.input.DownloadItem
import app.input.KeyCodes
import app.input.MapLayerListener
import app.keys.KeyCode
import app.legacy.CompatImpl
import app.loader.InitTracker
import app.location.listeners.ListenerEntry
import app.location.listeners.ListenerRemover
import app.location.updates.LocationUpdateListener
import app.pending.PendingResult
import app.requests.ParcelableRequest
import app.results.ResultSink
import app.routing.CancelHandler
import app.routing.RouteResponse
import app.selection.SelectionAdjustment
import app.selection.SelectionController
import app.state.ObservableState
import app.state.StateFactory
import app.streams.FlowBlock
import app.streams.FlowProvider
import app.tasks.ApiCallbackHandler
import app.tasks.CollectBlock
import app.tasks.ListenerKey
import app.tasks.ResolveRequest
import app.tasks.TaskRegistration
import app.text.FixedState
import app.text.InitCallback
import app.textview.TextViewHelper
import app.ui.content.RangeUtils
import app.ui.text.TextLayoutInfo
import app.util.Converters
import app.vehicle.DataState
import app.vehicle.FinalState
import app.vehicle.MapIdleListener
import app.vehicle.StateStore
import app.vehicle.StoreState
import app.vehicle.UninitializedState
import com.google.android.gms.location.LocationResult
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.suspendCancellableCoroutine
import uniffi.ferrostar.NavigationControllerConfig
import uniffi.ferrostar.NavigationSession
import uniffi.ferrostar.Route
import uniffi.ferrostar.RouteAdapter
import uniffi.ferrostar.RouteRequest
import uniffi.ferrostar.createNavigationSession

class DelegatingHolder : DownloadItem, StateStore, CollectBlock, ApiCallbackHandler, FlowProvider, EventCallback, ResultSink {
    // Selects which of the combined behaviours this instance provides.
    @JvmField val kind: Int
    /**
     * Holds the per-kind working object; its runtime type is decided by the constructor, and
     * createSession may replace it later.
     */
    @JvmField var delegate: Any? = null
    override val flow: FlowSource get() = (delegate as StateStore).flow

    constructor(kind: Int, marker: Boolean) { this.kind = kind }
    constructor(value: TaskRegistration, modifier: ListenerKey) { kind = 9; delegate = value }
    constructor(value: Any?, label: Int) { kind = label; delegate = value }
    constructor(adapter: RouteAdapter) { kind = 22; delegate = adapter }
    constructor(context: Context) { kind = 26; delegate = context.getSystemService("location") as LocationManager }
    /**
     * Kinds not listed in the when branch get a fresh AtomicInteger(0) as delegate.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> delegate = LanguageFlowFactory.stateFlowOf(UninitializedState)
            5 -> delegate = StateFactory.mutable(false)
            6 -> delegate = Region()
            13 -> delegate = CopyOnWriteArrayList<Any>()
            // Picks the implementation by platform level: API 28 and newer get Api28Impl, older
            // devices get CompatImpl.
            16 -> delegate = if (Build.VERSION.SDK_INT >= 28) Api28Impl() else CompatImpl(13)
            else -> delegate = AtomicInteger(0)
        }
    }
    constructor(view: TextView) { kind = 15; delegate = TextViewHelper(view) }
    constructor(text: EditText) { kind = 14; delegate = CallbackHelper(text) }
    constructor(geoArray: LongArray?) {
        kind = 28
        // Copies the values into a growable list, appending them at its current end.
        delegate = if (geoArray != null) {
            val values = geoArray.copyOf()
            val list = GrowableLongList(values.size)
            val start = list.size
            // The list was created just above, so start is its initial size; this guard only runs
            // the error path if that size is negative.
            if (start < 0) { ErrorHelpers.indexOutOfBounds(""); throw NullPointerException() }
            if (values.isNotEmpty()) {
                val required = values.size + start
                val content = list.content
                // Grows by at least half again. For example, capacity 4 with 10 values needed
                // becomes max(10, 6) = 10 slots.
                if (content.size < required) { list.content = content.copyOf(maxOf(required, content.size * 3 / 2)) }
                // Shifts any elements after start to make room; here start and end both come from
                // list.size with no change between, so the shift is skipped.
                val grown = list.content; val end = list.size; if (start != end) { grown.copyInto(grown, values.size + start, start, end) }
                values.copyInto(grown, start, 0, values.size)
                list.size += values.size
            }
            list
        } else GrowableLongList(16)
    }

    /**
     * If the tracker already reports load state 1, returns a fixed true. Otherwise it hands out a
     * mutable state starting at false and registers it with the tracker through an InitCallback
     * that also receives this holder.
     */
    val isDebouncing: ObservableState get() { val tracker = InitTracker.getInstance(); return if (tracker.loadState() == 1) FixedState(true) else { val state = StateFactory.mutable(false); tracker.registerCallback(InitCallback(state, this)); state } }

    fun reset() { }
    override fun createFlow(filePath: Long): ColdFlow = LanguageFlowFactory.flowFrom(FlowBlock(this, filePath, null))

    /**
     * Sends delegate as a request over the location service's remote object, then completes the
     * pending result with null without waiting for any reply.
     */
    override fun accept(client: Any?, completion: Any?) {
        val gmsClient = client as LocationClient
        val pending = completion as PendingResult
        val service = gmsClient.q() as LocationServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val request = delegate as ParcelableRequest?
        if (request == null) { parcel.writeInt(0) } else { parcel.writeInt(1); request.writeToParcel(parcel, 0) }
        // The finally block recycles the parcel even if transact throws; in that case the
        // exception propagates and pending is never completed.
        try { service.remote.transact(1, parcel, null, 1) } finally { parcel.recycle() }
        pending.complete(null)
    }

    /**
     * Checks modifiers in a fixed order: Shift+Ctrl, then Ctrl alone, then Shift, then Alt.
     * Ctrl+Shift+Left yields 35 and Ctrl+Left yields 4. Ctrl+Shift+H yields 0 because only the
     * Ctrl-only branch maps H.
     */
    override fun resolveKeyShortcut(event: KeyEvent): Int {
        var type = 0; if (event.isShiftPressed && event.isCtrlPressed) { val key = Converters.keyOf(event.keyCode); type = if (KeyCode.sameCode(key, KeyCodes.DIRECTION_LEFT)) 35 else if (KeyCode.sameCode(key, KeyCodes.DIRECTION_RIGHT)) 36 else if (KeyCode.sameCode(key, KeyCodes.DIRECTION_UP)) 38 else if (KeyCode.sameCode(key, KeyCodes.DIRECTION_DOWN)) 37 else 0 }
        else if (event.isCtrlPressed) { val key = Converters.keyOf(event.keyCode); type = if (KeyCode.sameCode(key, KeyCodes.DIRECTION_LEFT)) 4 else if (KeyCode.sameCode(key, KeyCodes.DIRECTION_RIGHT)) 3 else if (KeyCode.sameCode(key, KeyCodes.DIRECTION_UP)) 6 else if (KeyCode.sameCode(key, KeyCodes.DIRECTION_DOWN)) 5 else if (KeyCode.sameCode(key, KeyCodes.KEY_H)) 20 else if (KeyCode.sameCode(key, KeyCodes.DELETE)) 23 else if (KeyCode.sameCode(key, KeyCodes.BACKSPACE)) 22 else if (KeyCode.sameCode(key, KeyCodes.BACKSLASH)) 43 else 0 }
        else if (event.isShiftPressed) { val key = Converters.keyOf(event.keyCode); type = if (KeyCode.sameCode(key, KeyCodes.MOVE_HOME)) 41 else if (KeyCode.sameCode(key, KeyCodes.MOVE_END)) 42 else 0 }
        else if (event.isAltPressed) { val key = Converters.keyOf(event.keyCode); type = if (KeyCode.sameCode(key, KeyCodes.BACKSPACE)) 24 else if (KeyCode.sameCode(key, KeyCodes.DELETE)) 25 else 0 }
        // A zero result means no shortcut matched here, so the delegate gets to resolve the event.
        return if (type == 0) (delegate as DownloadInfo).resolveKeyShortcut(event) else type
    }

    override suspend fun collectWith(element: Transform): Any? {
        // Wraps the caller's transform in an UpdateBlock so the delegated store applies it as an
        // update.
        val block = UpdateBlock(element, null)
        return (delegate as StateStore).collectWith(block)
    }

    // Replaces the cached state unless it is final or at least as new as [newState].
    fun updateState(newState: StoreState) {
        var stateFlow: LanguageState
        var current: Any?
        var next: StoreState
        // Retries the whole decision whenever another writer changes the value between the read
        // and compareAndSet, so the choice is always made against the current state. For example,
        // a cached DataState at version 3 is replaced by version 5 but kept for version 3. A
        // FinalState, once stored, stays.
        do {
            stateFlow = delegate as LanguageState
            current = stateFlow.value
            val currentState = current as StoreState
            next = when (currentState) {
                is MapIdleListener, UninitializedState -> newState
                is DataState -> if (newState.version > currentState.version) newState else currentState
                is FinalState -> currentState
            }
        } while (!stateFlow.compareAndSet(current, next))
    }

    /**
     * Reads the current value without retrying; it assumes delegate is the same LanguageState that
     * updateState writes.
     */
    fun getState(): StoreState = (delegate as LanguageState).value as StoreState
    override fun dispatchResult(page: LocationUpdateListener) {
        when (kind) {
            // Kind 23 holds a ready LocationResult and passes it straight to the listener.
            23 -> page.onLocationResult(delegate as LocationResult)
            else -> {
                val state = (delegate as ListenerEntry).state
                // Marks the entry inactive and reads its key under the state's lock. The removal
                // call then runs after the lock is released; a null key skips it.
                val key = synchronized(state) {
                    state.active = false
                    (state.holder as ResolveRequest).key as ListenerKey?
                }
                if (key != null) { (state.remover as ListenerRemover).remove(key, 2441) }
            }
        }
    }

    override fun logCompressedProfile() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED") }

    /**
     * Translates the install result code to its name; unmapped codes such as 9 log an empty
     * message.
     */
    override fun onInstallResult(canvas: Int, contents: Serializable?) {
        val message = when (canvas) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with contents as the attached throwable; every
        // other code is logged at debug level.
        if (canvas != 6 && canvas != 7 && canvas != 8) { Log.d("ProfileInstaller", message) } else { Log.e("ProfileInstaller", message, contents as Throwable?) }
        (delegate as ProfileInstallReceiver).setResultCode(canvas)
    }

    /**
     * A non-null config is stored in delegate so later calls may pass null and reuse it. Passing
     * null first requires delegate to already hold a NavigationControllerConfig.
     */
    fun createSession(route: Route, toolStrip: NavigationControllerConfig?): NavigationSession {
        if (toolStrip != null) { delegate = toolStrip }
        // The third argument is always an empty list, since listOfNotNull(null, null) drops both
        // entries.
        return createNavigationSession(route, toolStrip ?: (delegate as NavigationControllerConfig), listOfNotNull(null, null) + emptyList())
    }

    suspend fun performRequest(request: RouteRequest): RouteResponse {
        val builder = IconShape()
        // Sets URL and method by request type: POST gets a body built from the full byte array,
        // GET gets none. Both branches return the request's header map.
        val headers = when (request) {
            is RouteRequest.HttpPost -> {
                builder.url(request.url); val body = request.body
                builder.method("POST", Converters.toRequestBody(0, body.size, null, body)); request.headers
            }
            is RouteRequest.HttpGet -> {
                builder.url(request.url); builder.method("GET", null); request.headers
            }
        }
        // Every header entry is copied onto the builder before the request is built.
        val added = ArrayList<Any>(headers.size); for (entry in headers.entries) { builder.header(entry.key, entry.value); added.add(builder) }
        val call = (delegate as CallFactory).newCall(HttpRequest(builder))
        // Keeps the caller's stack for failures reported from the callback thread.
        val callStack = IOException()
        val stackTrace = callStack.stackTrace
        // Drops the topmost frame so the saved trace starts at this method's caller. The exception
        // is created before suspending, while the caller's stack is still present.
        callStack.stackTrace = stackTrace.copyOfRange(1, callStack.stackTrace.size)
        // Enqueues the call asynchronously and suspends until the callback resumes the
        // continuation. Cancelling the coroutine triggers CancelHandler with the call.
        val response = suspendCancellableCoroutine<HttpResponse> { continuation -> call.enqueue(CallbackHelper(22, continuation, callStack)); continuation.invokeOnCancellation(CancelHandler(call, 0)) }
        return RouteResponse(response)
    }

    fun setCursorOrSelection(layout: TextLayoutInfo, editor: Long, isStartOfSelection: Boolean, adjustment: SelectionAdjustment) {
        // The selection update returns a range. A collapsed range, where start equals end, shows
        // the cursor handle; otherwise the selection handles are shown.
        val handleState = if (RangeUtils.isCollapsed(SelectionController.updateSelection(delegate as SelectionController, layout, editor, isStartOfSelection, false, adjustment, false))) MapLayerListener.Cursor else MapLayerListener.Selection
        (delegate as SelectionController).setHandleState(handleState)
    }
}
