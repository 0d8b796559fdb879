package app.vehicle

import com.brirotix.driver.shared.models.SupportSendResult
import app.driver.grpc.ApiException
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class DriverApiClient(
    private val baseUrl: String,
    private val client: Json,
    private val httpClient: HttpClient,
    private val authToken: String? = null
) {
    suspend fun sendSupportMessage(body: String): SupportSendResult {
        val payload = mapOf("body" to body)
        return postJson("/v1/support/messages", payload, SupportSendResult.serializer())
    }

    // A non-success status is thrown as ApiException without retrying; other failures are
    // retried up to `retries` times with a doubling delay before the last one is thrown.
    private suspend fun <T> postJson(path: String, payload: Any?, serializer: KSerializer<T>): T {
        // With 0 the loop makes a single attempt, and any failure is thrown at once with no delay.
        val retries = 0
        var lastError: Exception? = null
        var attempt = 0
        while (attempt <= retries) {
            try {
                val response = httpClient.request {
                    url(baseUrl + path)
                    method = HttpMethod.Post
                    authToken?.let { header("Authorization", "Bearer $it") }
                    // A null payload sends the POST with no body.
                    if (payload != null) setBody(payload)
                }
                if (!response.status.isSuccess()) {
                    throw ApiException(response.status.value, response.bodyAsText())
                }
                val text = response.bodyAsText()
                return client.decodeFromString(serializer, text)
            } catch (ex: Exception) {
                lastError = ex
                // The ApiException thrown for a non-success status lands in this same catch, so it
                // must be rethrown here or it would be retried like a network failure.
                if (ex is ApiException) throw ex
                if (attempt == retries) throw ex
                // The delay doubles from 1000 ms: 1000 after attempt 0, 2000 after attempt 1, 4000
                // after attempt 2.
                val backoffMs = (1 shl attempt) * 1000L
                delay(backoffMs)
            }
            attempt += 1
        }
        throw lastError ?: IllegalStateException("Unknown error")
    }
}
