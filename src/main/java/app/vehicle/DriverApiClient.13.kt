package app.vehicle

import app.driver.grpc.ApiException
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.SupportMessage
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class DriverApiClient(
    private val baseUrl: String,
    private val json: Json,
    private val client: HttpClient
) {
    private var authToken: String? = null

    companion object {
        private const val MAX_RETRIES = 2
        private const val BACKOFF_BASE_MS = 1000L
    }

    suspend fun fetchDriverProfile(driverId: String): DriverProfile =
        get("/v1/drivers/$driverId", DriverProfile.serializer())

    // Single attempt: any failure is passed on to the caller.
    suspend fun fetchSupportMessages(): List<SupportMessage> {
        val response = client.get("$baseUrl/v1/support/messages") {
            authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        }
        if (response.status.isSuccess()) {
            val body = response.bodyAsText()
            return json.decodeFromString(ListSerializer(SupportMessage.serializer()), body)
        } else {
            throw ApiException(response.status.value, response.bodyAsText())
        }
    }

    // Retries with exponential backoff on any failure except an HTTP error response,
    // which is thrown at once as ApiException.
    private suspend fun <T> get(
        path: String,
        serializer: KSerializer<T>
    ): T {
        var lastException: Exception? = null
        // One first attempt plus MAX_RETRIES retries, three in all.
        repeat(MAX_RETRIES + 1) { attempt ->
            try {
                val response = client.get("$baseUrl$path") {
                    // With no token the request goes out without an Authorization header.
                    authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                }
                if (response.status.isSuccess()) {
                    val body = response.bodyAsText()
                    // A body that fails to decode throws a non-ApiException, so it is retried like
                    // a network failure.
                    return json.decodeFromString(serializer, body)
                } else {
                    throw ApiException(response.status.value, response.bodyAsText())
                }
            } catch (e: ApiException) {
                // Rethrown here so the general catch below never retries an HTTP error response;
                // this clause must stay first.
                throw e
            } catch (e: Exception) {
                lastException = e
                if (attempt < MAX_RETRIES) {
                    // Waits 1000 ms after the first failure and 2000 ms after the second; no wait
                    // follows the last attempt.
                    delay(BACKOFF_BASE_MS * (1 shl attempt))
                }
            }
        }
        // Never null here: the loop only ends without returning after every attempt hit the catch
        // above.
        throw lastException!!
    }

}
