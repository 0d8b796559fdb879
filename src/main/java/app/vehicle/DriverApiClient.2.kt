package app.vehicle

import app.driver.grpc.ApiException
import com.brirotix.driver.shared.models.AuthResponse
import com.brirotix.driver.shared.models.LoginRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json

// ====================== API Client ======================
object DriverApiClient {
    private val baseUrl: String = KtorClientFactory.getHttpBaseUrl()
    private val client = KtorClientFactory.jsonClient
    /**
     * Unknown response fields are ignored instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private var authToken: String? = null
    /**
     * At most retryCount + 1 requests are made, so two here.
     */
    private val retryCount: Int = 1

    suspend fun login(email: String, password: String): AuthResponse {
        val path = "/v1/drivers/login"
        val body: Any = LoginRequest(email, password)
        var attempt = 0
        while (true) {
            try {
                val response = client.post(baseUrl + path) {
                    authToken?.let { header("Authorization", "Bearer $it") }
                    setBody(body)
                }
                if (response.status.isSuccess()) {
                    return json.decodeFromString(AuthResponse.serializer(), response.bodyAsText())
                }
                // The ApiException catch rethrows this, so non-2xx statuses are never retried.
                throw ApiException(response.status.value, response.bodyAsText())
            } catch (e: ApiException) {
                // API errors are not retried
                throw e
            } catch (e: Exception) {
                // Exponential backoff before the next attempt; the last failure is rethrown
                if (attempt < retryCount) {
                    // With retryCount 1, the first failure waits 1 shl 0 = 1 s; a second failure
                    // is rethrown immediately.
                    delay((1 shl attempt) * 1000L)
                }
                if (attempt == retryCount) {
                    throw e
                }
                attempt++
            }
        }
    }

}
