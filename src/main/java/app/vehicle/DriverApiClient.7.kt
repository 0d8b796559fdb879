package app.vehicle

import com.brirotix.driver.shared.models.VehicleDetail
import com.brirotix.driver.shared.models.VehicleRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json

class DriverApiClient(
    private val baseUrl: String,
    private val client: Json,
    private val httpClient: HttpClient
) {
    private var authToken: String? = null

    suspend fun registerVehicle(driverId: String, request: VehicleRequest): VehicleDetail {
        val path = "/v1/drivers/$driverId/vehicles"
        return retry {
            val response = httpClient.post(baseUrl + path) {
                // With no token set, the request goes out without an Authorization header.
                authToken?.let { header("Authorization", "Bearer $it") }
                // The body is sent with the type info of Any.
                setBody<Any>(request)
            }
            if (response.status.isSuccess()) {
                client.decodeFromString(
                    VehicleDetail.serializer(),
                    response.bodyAsText()
                )
            } else {
                // Any non-2xx status carries its code and body out, and retry rethrows it
                // unchanged.
                throw ApiException(response.status.value, response.bodyAsText())
            }
        }
    }

    // Retry transient failures with exponential backoff, but never retry a
    // definitive ApiException — those are terminal responses, not blips.
    private suspend inline fun <T> retry(block: () -> T): T {
        val maxRetries = 0
        var lastError: Exception? = null
        for (attempt in 0..maxRetries) {
            try {
                return block()
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < maxRetries) {
                    // Backoff doubles per attempt: attempt 0 waits 1000 ms, attempt 1 waits 2000
                    // ms, attempt 2 waits 4000 ms.
                    delay((1 shl attempt) * 1000L)
                }
            }
        }
        // Non-null here, because the loop ends only after every attempt has thrown a
        // non-ApiException.
        throw lastError!!
    }
}
