package app.vehicle

import app.driver.grpc.ApiException
import com.brirotix.driver.shared.models.DriverBalance
import com.brirotix.driver.shared.models.EarningsSummary
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json

// Fetches a driver's balance and earnings from the remote API.
class DriverApiClient(
    private val baseUrl: String,
    private val httpClient: HttpClient,
    private val json: Json,
    var authToken: String? = null,
) {

    suspend fun fetchBalance(driverId: String): DriverBalance {
        // With maxRetries at 0, no delay runs and the first non-API failure is rethrown. At 3 it
        // would wait 1 s, 2 s and 4 s (2^attempt seconds), then throw on the fourth failure.
        val maxRetries = 0
        var attempt = 0
        while (true) {
            try {
                val resp = httpClient.get {
                    url("$baseUrl/v1/drivers/$driverId/balance")
                    // The token is read on each attempt, so a changed authToken applies to
                    // retries. With no token set, the request goes out without an Authorization
                    // header.
                    authToken?.let { headers { append("Authorization", "Bearer $it") } }
                }
                if (resp.status.isSuccess()) {
                    val body = resp.bodyAsText()
                    // A body that fails to decode raises a non-ApiException, so it takes the retry
                    // path.
                    return json.decodeFromString(DriverBalance.serializer(), body)
                }
                // This is thrown inside the try, so the ApiException catch rethrows it and
                // non-success statuses are never retried.
                throw ApiException(resp.status.value, resp.bodyAsText())
            } catch (e: ApiException) {
                // API errors are not retried
                throw e
            } catch (e: Exception) {
                // Other failures are retried with exponential backoff
                if (attempt < maxRetries) delay((1 shl attempt) * 1000L)
                if (attempt == maxRetries) throw e
                attempt++
            }
        }
    }

    /**
     * Same retry and status rules as fetchBalance.
     */
    suspend fun fetchEarnings(driverId: String): EarningsSummary {
        val maxRetries = 0
        var attempt = 0
        while (true) {
            try {
                val resp = httpClient.get {
                    url("$baseUrl/v1/drivers/$driverId/earnings")
                    authToken?.let { headers { append("Authorization", "Bearer $it") } }
                }
                if (resp.status.isSuccess()) {
                    val body = resp.bodyAsText()
                    return json.decodeFromString(EarningsSummary.serializer(), body)
                }
                throw ApiException(resp.status.value, resp.bodyAsText())
            } catch (e: ApiException) {
                // API errors are not retried
                throw e
            } catch (e: Exception) {
                // Other failures are retried with exponential backoff
                if (attempt < maxRetries) delay((1 shl attempt) * 1000L)
                if (attempt == maxRetries) throw e
                attempt++
            }
        }
    }

}
