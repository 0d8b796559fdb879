package app.vehicle

import app.driver.grpc.ApiException
import com.brirotix.driver.shared.api.TopupRequest
import com.brirotix.driver.shared.api.TopupRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json

class DriverApiClient(
    private val baseUrl: String,
    private val authToken: String?,
    private val httpClient: HttpClient,
    private val json: Json
) {
    suspend fun postTopupRequest(
        driverId: String,
        paymentMethod: String,
        amountCents: Long,
        currency: String,
        transferRef: String
    ): TopupRequest {
        val path = "/v1/drivers/${driverId}/topup-requests"
        val body: Any? = TopupRequestBody(paymentMethod, amountCents, currency, transferRef)
        // Zero means the loop makes exactly one attempt, so the backoff delay is never reached.
        val retryCount = 0

        // Failed calls are retried with exponential backoff; API errors are rethrown at once.
        var lastError: Throwable? = null
        for (attempt in 0..retryCount) {
            try {
                val response = httpClient.post("$baseUrl$path") {
                    // Without a token the request goes out with no Authorization header.
                    authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                    if (body != null) {
                        setBody(body)
                    }
                }
                
                if (response.status.isSuccess()) {
                    return json.decodeFromString(TopupRequest.serializer(), response.bodyAsText())
                } else {
                    throw ApiException(response.status.value, response.bodyAsText())
                }
            } catch (e: ApiException) {
                // Non-2xx responses surface immediately with status and body, never retried.
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < retryCount) {
                    // Wait doubles per attempt: 1000 ms after attempt 0, 2000 ms after attempt 1,
                    // 4000 ms after attempt 2.
                    delay(1000L * (1 shl attempt))
                }
            }
        }
        // Non-null here: the loop only finishes after every attempt threw a non-API exception.
        throw lastError!!
    }
}
