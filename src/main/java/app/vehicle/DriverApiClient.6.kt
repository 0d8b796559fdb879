/*
 * Holds an HTTP client, JSON codec, base URL and optional token beside three late-initialized
 * collaborators, and implements three interfaces through those collaborators. The cost method
 * folds per-index values from the registry into a maximum, c hands back the engine, and cancel
 * closes the socket. Each lateinit property must be assigned before the member that reads it runs,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package app.vehicle

import app.driver.grpc.ApiException
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.DriverProfileUpdate
import com.brirotix.driver.shared.models.VehicleDetail
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import java.net.Socket

class DriverApiClient(
    private val client: HttpClient,
    private val json: Json,
    private val baseUrl: String,
    private val authToken: String? = null,
) : J5.J_2, a0.e_2, r.I0_2 {

    lateinit var cancellationRegistry: r.s_2

    lateinit var engine: K5.e_2

    lateinit var socket: Socket

    // ── Profile ───────────────────────────────────────────────────────────────

    // ── Document upload ───────────────────────────────────────────────────────

    // ── Vehicle document upload ───────────────────────────────────────────────

    // ── Animation and connection ──────────────────────────────────────────────

    override fun b(initialValue: r.r_2, targetValue: r.r_2, initialVelocity: r.r_2): Long {
        // Starting at zero means a zero count from initialValue.b() returns 0, and negative
        // per-index results never lower the answer.
        var maxCost = 0L
        (0 until initialValue.b()).forEach { i ->
            maxCost = maxOf(
                maxCost,
                cancellationRegistry.get(i).c(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
            )
        }
        // For example, per-index results 3, 7 and 5 return 7.
        return maxCost
    }

    override fun c(): J5.K_2 = engine

    override fun cancel() {
        // Closing the socket is all that cancellation does here.
        socket.close()
    }

}
