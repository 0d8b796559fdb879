/*
 * Keeps untyped slots that each member casts to the type it needs, so json serves as a dependency
 * map, a cached track or a dispatch state depending on the caller. visit orders a dependency
 * graph, i and k fill cached per-index tracks, and hitTest routes pointer input. ensureCollected
 * guards collectItems so driver data is gathered once.
 */
package app.vehicle

import app.lifecycle.Lifecycle
import app.driver.grpc.ApiException
import app.state.Stateful
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class DriverApiClient : Stateful, Lifecycle, r.I0_2 {

    // Shared slots: each member reads them as the type it works with.
    var kind: Int = 0
    var baseUrl: Any? = null
    var json: Any? = null
    var httpClient: Any? = null
    var authToken: Any? = null

    private val collectMutex = Mutex()
    private val collected = CompletableDeferred<Unit>()

    /**
     * Depth-first topological sort: fieldShift receives each node after every node it points to,
     * and fieldNonNull holds the current path, so meeting a path node again means a cycle.
     */
    fun visit(fieldOffset: Any?, fieldShift: ArrayList<Any?>, fieldNonNull: HashSet<Any?>) {
        if (fieldOffset in fieldShift) return
        if (fieldOffset in fieldNonNull) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        fieldNonNull.add(fieldOffset)
        (json as o.P_2<Any?, ArrayList<Any?>>).get(fieldOffset)?.forEach {
            visit(it, fieldShift, fieldNonNull)
        }
        fieldNonNull.remove(fieldOffset)
        fieldShift.add(fieldOffset)
    }

    override fun i(time: Long, initial: r.r_2, target: r.r_2, velocity: r.r_2): r.r_2 {
        // The track is created once and cached in json, so later calls overwrite and return the
        // same object; k caches its track in authToken the same way.
        val track = json as r.r_2? ?: initial.c().also { json = it }
        for (l in 0 until track.b()) {
            track.e(l, (baseUrl as r.s_2).get(l).e(time, initial.a(l), target.a(l), velocity.a(l)))
        }
        return track
    }

    fun hitTest(pointerInputNode: r0.j_2, consumeChanges: Boolean) {
        val changes = pointerInputNode.a as List<*>
        // If any change reports b(), the event goes to onDispatch and nothing below runs.
        if (changes.any { (it as r0.s_2).b() }) {
            onDispatch(pointerInputNode)
            return
        }
        val layoutCoordinates = baseUrl as r0.x_2Placeholder? ?: error("layoutCoordinates not set")
        val filter = authToken as r0.y_2
        r0.q_2.h(pointerInputNode, layoutCoordinates.N(0L), C.T_2(25, this, filter), false)
        // Changes are consumed only while the state held in json is Dispatching.
        if (json as r0.w_2? != r0.w_2.Dispatching) {
            return
        }
        if (consumeChanges) {
            changes.forEach { (it as r0.s_2).a() }
        }
        pointerInputNode.b?.let { internalEvent ->
            internalEvent.d_2 = !filter.c
        }
    }

    override fun k(initial: r.r_2, target: r.r_2, velocity: r.r_2): r.r_2 {
        val track = authToken as r.r_2? ?: velocity.c().also { authToken = it }
        for (l in 0 until track.b()) {
            track.e(l, (baseUrl as r.s_2).get(l).d(initial.a(l), target.a(l), velocity.a(l)))
        }
        return track
    }

    /** Runs [collectItems] at most once; concurrent callers wait on the mutex. */
    suspend fun ensureCollected() {
        // Lock-free fast path; the check repeats under the lock so a caller that waited does not
        // collect again, and if collectItems throws, a later call retries.
        if (collected.isCompleted) {
            return
        }
        collectMutex.withLock {
            if (!collected.isCompleted) {
                collectItems()
                collected.complete(Unit)
            }
        }
    }

    suspend fun collectItems() {
        val candidateDrivers = httpClient as List<*>?
        val drivers = authToken as DriverRepository
        // A null or empty candidate list falls back to refresh(false).
        val result = if (!candidateDrivers.isNullOrEmpty()) {
            drivers.runner().execute { drivers.load(candidateDrivers) }
        } else {
            drivers.refresh(false)
        }
        (authToken as DriverRepository).results.update(result)
    }

}
