/*
 * Stores loosely typed fields whose contents vary by role, and on pointer dispatch passes the
 * event, the stored coordinates and the stored handler to q_2.h while in the Dispatching state,
 * then sets the state to NotDispatching.
 */
package app.vehicle

import J5.Lifecycle
import a0.Stateful
import app.driver.grpc.ApiException
import com.brirotix.driver.shared.models.SetActiveVehicleResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import r.Disposable
import r0.j_2
import r0.q_2
import r0.w_2
import r0.x_2
import r0.y_2

// Each field holds a different object depending on which role the instance serves:
// the active-vehicle request for a driver, or the pointer dispatch handling.
class DriverApiClient : Lifecycle, Stateful, Disposable {
    @JvmField
    var kind: Int = 0

    @JvmField
    var baseUrlOrCoordinates: Any? = null

    @JvmField
    var jsonOrDispatchState: Any? = null

    @JvmField
    var httpClient: Any? = null

    @JvmField
    var authTokenOrHandler: Any? = null

    override fun onDispatch(pointerEvent: j_2) {
        // A null or any other state skips the call and goes straight to the reset.
        if (jsonOrDispatchState as w_2? == w_2.Dispatching) {
            // A missing coordinates object throws, which also skips the reset below.
            val coordinates = baseUrlOrCoordinates as v0.x_2?
                ?: error("layoutCoordinates not set")

            // authTokenOrHandler must hold a y_2 here, or the cast throws.
            q_2.h(pointerEvent, coordinates.N(0L), x_2(authTokenOrHandler as y_2, 1), true)
        }
        // This runs whether or not the event was forwarded.
        jsonOrDispatchState = w_2.NotDispatching
    }
}
