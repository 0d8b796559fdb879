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
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class DriverApiClient : Stateful, Lifecycle, r.I0_2 {

    // Shared slots: each member reads them as the type it works with.
    var kind: Int = 0
    var baseUrl: Any? = null
    var json: Any? = null
    var httpClient: Any? = null
    var authToken: Any? = null

    /**
     * Loads one vehicle of a driver from GET /v1/drivers/{driverId}/vehicles/{vehicleId}.
     * Failures other than [ApiException] are retried with exponential backoff up to the
     * retry limit, which is zero, so they are thrown at once.
     */
    suspend fun loadVehicles(driverId: String, vehicleId: String): JsonElement {
        val method = HttpMethod.Get
        val path = "/v1/drivers/$driverId/vehicles/$vehicleId"
        val maxRetries = 0
        var attempt = 0
        while (true) {
            try {
                // A slot holding the wrong type throws ClassCastException here, which the general
                // handler treats as a retryable failure.
                val client = httpClient as HttpClient
                val builder = HttpRequestBuilder()
                builder.url((baseUrl as String) + path)
                builder.method = method
                (authToken as String?)?.let { builder.header("Authorization", "Bearer $it") }
                HttpStatement(builder, client).execute().let { b ->
                    if (b.status.isSuccess()) {
                        val parser = json as Json
                        return parser.decodeFromString(JsonElement.serializer(), b.bodyAsText())
                    }
                    throw ApiException(b.status.value, b.bodyAsText())
                }
            } catch (e: ApiException) {
                // Caught before the general handler, so error statuses are thrown without any
                // retry.
                throw e
            } catch (e: Exception) {
                if (attempt < maxRetries) {
                    // Doubles per attempt: attempt 0 waits 1000 ms, 1 waits 2000 ms, 2 waits 4000
                    // ms.
                    val backoffMs = (1 shl attempt) * 1000L
                    delay(backoffMs)
                } else {
                    throw e
                }
            }
            attempt++
        }
    }

    fun visit(fieldOffset: Any?, fieldShift: ArrayList<Any?>, fieldNonNull: HashSet<Any?>) {
        if (fieldOffset in fieldShift) return
        if (fieldOffset in fieldNonNull) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        // Nodes on the current path; meeting one again means a cycle.
        fieldNonNull.add(fieldOffset)
        (json as o.P_2<Any?, ArrayList<Any?>>).get(fieldOffset)?.forEach {
            visit(it, fieldShift, fieldNonNull)
        }
        // Removed on the way out so a node reached by two paths is not mistaken for a cycle.
        fieldNonNull.remove(fieldOffset)
        // Added only after all its dependencies, so dependencies always come first in the list.
        fieldShift.add(fieldOffset)
    }

    override fun i(time: Long, initial: r.r_2, target: r.r_2, velocity: r.r_2): r.r_2 {
        // Created from initial once, then stored in json and overwritten on every later call.
        val track = json as r.r_2? ?: initial.c().also { json = it }
        for (l in 0 until track.b()) {
            track.e(l, (baseUrl as r.s_2).get(l).e(time, initial.a(l), target.a(l), velocity.a(l)))
        }
        return track
    }

    fun hitTest(pointerInputNode: r0.j_2, consumeChanges: Boolean) {
        val changes = pointerInputNode.a as List<*>
        if (changes.any { (it as r0.s_2).b() }) {
            onDispatch(pointerInputNode)
            return
        }
        val layoutCoordinates = baseUrl as r0.x_2Placeholder? ?: error("layoutCoordinates not set")
        val filter = authToken as r0.y_2
        r0.q_2.h(pointerInputNode, layoutCoordinates.N(0L), C.T_2(25, this, filter), false)
        // Changes are consumed only while the state is Dispatching.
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
        // Created from velocity once, then stored in authToken and reused.
        val track = authToken as r.r_2? ?: velocity.c().also { authToken = it }
        for (l in 0 until track.b()) {
            track.e(l, (baseUrl as r.s_2).get(l).d(initial.a(l), target.a(l), velocity.a(l)))
        }
        return track
    }

    suspend fun collectItems() {
        val candidateDrivers = httpClient as List<*>?
        val drivers = authToken as DriverRepository
        // A null or empty list falls back to refresh(false).
        val result = if (!candidateDrivers.isNullOrEmpty()) {
            drivers.runner().execute { drivers.load(candidateDrivers) }
        } else {
            drivers.refresh(false)
        }
        (authToken as DriverRepository).results.update(result)
    }

}
