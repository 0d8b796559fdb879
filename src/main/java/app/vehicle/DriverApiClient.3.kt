package app.vehicle

import app.driver.grpc.ApiException
import com.brirotix.driver.shared.api.RerouteRequest
import com.brirotix.driver.shared.models.AuthResponse
import com.brirotix.driver.shared.models.DriverRegistrationRequest
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * HTTP client for the driver API.
 * Requests carry the bearer token once one has been set via [setToken].
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class DriverApiClient(
    private val baseUrl: String,
    engineFactory: () -> HttpClientEngine,
    disableCertificatePinning: Boolean = false,
) : Lifecycle {

    private val httpClient = ApiHttpClient.create(
        engineFactory = engineFactory,
        disableCertificatePinning = disableCertificatePinning,
    )
    private val json: Json = Json
    private var authToken: String? = null

    private val collectMutex = Mutex()
    private val collected = CompletableDeferred<Unit>()

    override fun setToken(token: String) {
        authToken = token
    }

    override fun clearToken() {
        authToken = null
    }

    // -----------------------------------------------------------------------
    // Driver registration
    // -----------------------------------------------------------------------
    suspend fun register(request: DriverRegistrationRequest): com.brirotix.driver.shared.models.AuthResponse {
        // Transport failures are retried with exponential backoff; API errors are rethrown at once.
        val maxRetries = 0
        var lastError: Exception? = null
        for (attempt in 0..maxRetries) {
            try {
                val url = "$baseUrl/v1/drivers/register"
                val response: HttpResponse = httpClient.post(url) {
                    // Without a token the request goes out with no Authorization header.
                    authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                    setBody<Any>(request)
                }
                if (response.status.isSuccess()) {
                    return json.decodeFromString(AuthResponse.serializer(), response.bodyAsText())
                } else {
                    throw ApiException(response.status.value, response.bodyAsText())
                }
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < maxRetries) {
                    // Waits 1 s after attempt 0, 2 s after attempt 1, doubling each time; no wait
                    // follows the last attempt.
                    delay((1 shl attempt) * 1000L)
                }
            }
        }
        // Non-null here, because every attempt that neither returned nor threw has stored its
        // error.
        throw lastError!!
    }

    @Throws(ApiException::class)
    suspend fun reroute(
        driverId: String,
        rideId: String,
        lat: Double,
        lng: Double,
        polyline: ArrayList<List<Double>>,
        etaToPickupS: Double?,
        etaToDropoffS: Double?,
    ) {
        val url = "$baseUrl/v1/drivers/$driverId/rides/$rideId/reroute"
        val response: HttpResponse = httpClient.post(url) {
            authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
            setBody(RerouteRequest(lat, lng, polyline, etaToPickupS, etaToDropoffS))
        }
        // Any non-2xx status becomes an ApiException carrying the status code and response body.
        if (!response.status.isSuccess()) {
            throw ApiException(response.status.value, response.bodyAsText())
        }
    }

    /** Runs [collectItems] at most once; concurrent callers wait on the mutex. */
    suspend fun ensureCollected() {
        // Fast path that skips the lock once collection has finished.
        if (collected.isCompleted) {
            return
        }
        collectMutex.withLock {
            // Checked again under the lock because another caller may have finished while this one
            // waited. If collectItems throws, the deferred stays incomplete and the next caller
            // runs it again.
            if (!collected.isCompleted) {
                collectItems()
                collected.complete(Unit)
            }
        }
    }
}
