package app.vehicle

import com.brirotix.driver.shared.api.OnlineSessionsReport
import com.brirotix.driver.shared.models.SupportMessage
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Driver API client.
 *
 * Uses Ktor HTTP client with coroutines and retry with exponential backoff.
 */
class DriverApiClient(
    private val baseUrl: String,
    private val authToken: String? = null,
    private val httpClient: HttpClient,
    private val json: Json
) {

    // ========== Online Sessions ==========

    /**
     * Get the driver's online sessions for the last [days] days.
     */
    suspend fun getOnlineSessions(driverId: String, days: Int): OnlineSessionsReport {
        val url = "$baseUrl/v1/drivers/$driverId/online-sessions?days=$days"

        // With maxRetries at 0 the loop makes exactly one attempt, so the backoff delay below is
        // never reached.
        val maxRetries = 0
        var attempt = 0
        var lastException: Exception? = null

        while (attempt <= maxRetries) {
            try {
                val urlString = url
                val response = httpClient.request(urlString) {
                    method = HttpMethod.Get
                    // The header is added only when authToken is non-null; otherwise the request
                    // is sent without it.
                    authToken?.let { header("Authorization", "Bearer $it") }
                }

                if (response.status.isSuccess()) {
                    val body = response.bodyAsText()
                    // A body that fails to decode throws a non-ApiException, so it takes the retry
                    // branch like a network error.
                    return json.decodeFromString(OnlineSessionsReport.serializer(), body)
                }
                val errorBody = response.bodyAsText()
                throw ApiException(response.status.value, errorBody)
            } catch (e: ApiException) {
                throw e // Don't retry API errors
            } catch (e: Exception) {
                lastException = e
                // Total tries are maxRetries + 1, since the loop ends once attempt exceeds
                // maxRetries.
                attempt++
                if (attempt <= maxRetries) {
                    delay((1 shl (attempt - 1)) * 1000L) // Exponential backoff: 1s, 2s, 4s...
                }
            }
        }

        // The loop only exits after the catch above has set lastException, so it is non-null here.
        throw lastException!!
    }

    // ========== Support Messages ==========

    /**
     * Get pending support messages for the driver.
     */
    suspend fun getPendingSupportMessages(): List<SupportMessage> {
        val url = "$baseUrl/v1/support/messages/pending"

        // The same single-attempt rule applies here.
        val maxRetries = 0
        var attempt = 0
        var lastException: Exception? = null

        while (attempt <= maxRetries) {
            try {
                val urlString = url
                val response = httpClient.request(urlString) {
                    method = HttpMethod.Get
                    authToken?.let { header("Authorization", "Bearer $it") }
                }

                if (response.status.isSuccess()) {
                    val body = response.bodyAsText()
                    return json.decodeFromString(ListSerializer(SupportMessage.serializer()), body)
                }
                val errorBody = response.bodyAsText()
                throw ApiException(response.status.value, errorBody)
            } catch (e: ApiException) {
                throw e // Don't retry API errors
            } catch (e: Exception) {
                lastException = e
                attempt++
                if (attempt <= maxRetries) {
                    delay((1 shl (attempt - 1)) * 1000L) // Exponential backoff: 1s, 2s, 4s...
                }
            }
        }

        // Non-null here for the same reason as in getOnlineSessions.
        throw lastException!!
    }
}
