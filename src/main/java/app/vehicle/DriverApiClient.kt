/*
 * Wraps the driver backend's REST endpoints as suspend functions over one Ktor HttpClient. Each
 * call joins baseUrl with a path and adds a Bearer Authorization header when authToken is
 * non-null. It then sends the request and either decodes a 2xx body with the injected Json or
 * throws ApiException carrying the status code and body text. Other failures go through per-call
 * retry loops: most set their limit to zero and make one attempt, login makes up to two, and get
 * and fetchVehicleDetail make up to three. authToken is the only mutable state the calls share,
 * and close ends the client for every one of them.
 */
package app.vehicle

import app.driver.grpc.ApiException
import client.ConfigHolder
import com.brirotix.driver.shared.api.MapConfig
import com.brirotix.driver.shared.api.OnlineSessionsReport
import com.brirotix.driver.shared.api.RerouteRequest
import com.brirotix.driver.shared.api.TopupRequest
import com.brirotix.driver.shared.api.TopupRequestBody
import com.brirotix.driver.shared.models.AuthResponse
import com.brirotix.driver.shared.models.DriverBalance
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.DriverProfileUpdate
import com.brirotix.driver.shared.models.DriverRegistrationRequest
import com.brirotix.driver.shared.models.EarningsSummary
import com.brirotix.driver.shared.models.LoginRequest
import com.brirotix.driver.shared.models.RoutePoint
import com.brirotix.driver.shared.models.SetActiveVehicleResponse
import com.brirotix.driver.shared.models.SupportMessage
import com.brirotix.driver.shared.models.SupportSendResult
import com.brirotix.driver.shared.models.VehicleDetail
import com.brirotix.driver.shared.models.VehicleRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * HTTP client for the driver API.
 * Requests carry the bearer token once one has been set via [setToken].
 * Setting [authToken] does the same.
 *
 * Uses Ktor HTTP client with coroutines and retry with exponential backoff.
 * Every call turns a non-2xx answer into [ApiException] with the status and body; transport
 * failures are retried with a 1000 * 2^attempt ms backoff where a call's own retry count allows.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class DriverApiClient(
    private val baseUrl: String,
    override val json: Json,
    private val httpClient: HttpClient,
    var authToken: String? = null,
) : ConfigHolder {

    /**
     * MAX_RETRIES is read only by get and fetchVehicleDetail, and BACKOFF_BASE_MS only by get;
     * every other method keeps its own local limit and a literal 1000 ms base.
     */
    companion object {
        /**
         * With 2, a call makes up to three attempts: it waits 1000 ms after the first transport
         * failure and 2000 ms after the second, then throws the third failure.
         */
        private const val MAX_RETRIES = 2
        private const val BACKOFF_BASE_MS = 1000L

        /** The backend the app talks to unless BackendConfig.apiBaseUrl names another. */
        const val DEFAULT_BASE_URL = "https://driver-api.example"
    }

    /**
     * The app's client: the base URL from [KtorClientFactory.getHttpBaseUrl] (BackendConfig, else
     * [DEFAULT_BASE_URL]) and a client of its own, which [close] shuts.
     */
    constructor() : this(KtorClientFactory.getHttpBaseUrl(), KtorClientFactory.json, KtorClientFactory.jsonClient)

    /** The underlying Ktor client; closing it ends this API client. */
    val client: HttpClient get() = httpClient

    /**
     * Every request reads authToken while its builder runs, so a new token applies to requests
     * started after this call; requests already sent keep the header they had.
     */
    fun setToken(token: String) {
        authToken = token
    }

    /**
     * Afterwards requests go out with no Authorization header at all, rather than with an empty
     * one.
     */
    fun clearToken() {
        authToken = null
    }

    // -----------------------------------------------------------------------
    // Driver registration
    // -----------------------------------------------------------------------
    suspend fun register(request: DriverRegistrationRequest): com.brirotix.driver.shared.models.AuthResponse {
        // Transport failures are retried with exponential backoff; API errors are rethrown at once.
        val maxRetries = 0
        // Holds the latest transport failure so it can be rethrown once the loop ends without
        // returning.
        var lastError: Exception? = null
        // maxRetries is 0, so the range is 0..0 and the body runs once; a transport failure is
        // stored and rethrown after the loop with no delay.
        for (attempt in 0..maxRetries) {
            try {
                val url = "$baseUrl/v1/drivers/register"
                val response: HttpResponse = httpClient.post(url) {
                    authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                    // The explicit type argument makes Any, not DriverRegistrationRequest, the
                    // declared body type that the client's body conversion sees.
                    setBody<Any>(request)
                }
                if (response.status.isSuccess()) {
                    return json.decodeFromString(AuthResponse.serializer(), response.bodyAsText())
                } else {
                    // The first catch below rethrows this ApiException untouched, so an HTTP error
                    // status never reaches the retry branch.
                    throw ApiException(response.status.value, response.bodyAsText())
                }
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < maxRetries) {
                    delay((1 shl attempt) * 1000L)
                }
            }
        }
        // Reached only after the loop finishes with a stored transport failure; every other path
        // has already returned or thrown inside the loop.
        throw lastError!!
    }

    @Throws(ApiException::class)
    suspend fun reroute(
        driverId: String,
        rideId: String,
        lat: Double,
        lng: Double,
        polyline: List<RoutePoint>?,
        etaToPickupS: Double?,
        etaToDropoffS: Long?,
    ) {
        // Single attempt with no retry loop, so a transport failure propagates straight to the
        // caller.
        val url = "$baseUrl/v1/drivers/$driverId/rides/$rideId/reroute"
        val response: HttpResponse = httpClient.post(url) {
            authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
            // Each RoutePoint becomes a two-element [lat, lng] list, so RoutePoint(52.1, 4.3)
            // turns into [52.1, 4.3]. A null polyline stays null, and the Long dropoff ETA is
            // widened to Double, so 90 becomes 90.0.
            setBody(RerouteRequest(lat, lng, polyline?.map { listOf(it.lat, it.lng) }, etaToPickupS, etaToDropoffS?.toDouble()))
        }
        // A 2xx reply carries no result here, so its body is never read.
        if (!response.status.isSuccess()) {
            throw ApiException(response.status.value, response.bodyAsText())
        }
    }

    /**
     * Read only by login; the value 1 allows exactly one retry after the first transport failure.
     */
    private val retryCount: Int = 1

    /**
     * The path and body are fixed before the loop, so each retry resends the same LoginRequest.
     */
    suspend fun login(email: String, password: String): AuthResponse {
        val path = "/v1/drivers/login"
        val body: Any = LoginRequest(email, password)
        var attempt = 0
        while (true) {
            try {
                val response = client.post(baseUrl + path) {
                    // If an earlier token was never cleared, it is still attached to the login
                    // request.
                    authToken?.let { header("Authorization", "Bearer $it") }
                    setBody(body)
                }
                if (response.status.isSuccess()) {
                    return json.decodeFromString(AuthResponse.serializer(), response.bodyAsText())
                }
                throw ApiException(response.status.value, response.bodyAsText())
            } catch (e: ApiException) {
                // API errors are not retried
                throw e
            } catch (e: Exception) {
                // Exponential backoff before the next attempt; the last failure is rethrown
                if (attempt < retryCount) {
                    // On attempt 0 this waits 1000 ms (1 shl 0 = 1); on attempt 1 the comparison
                    // is false and no wait happens.
                    delay((1 shl attempt) * 1000L)
                }
                // The throw comes after the delay check, so the last attempt skips the wait.
                // Tracing it: attempt 0 fails, waits 1 s and becomes 1; attempt 1 fails and is
                // thrown. At most two requests go out.
                if (attempt == retryCount) {
                    throw e
                }
                attempt++
            }
        }
    }

    /**
     * Builds the GET by hand with HttpRequestBuilder and runs it through HttpStatement; the header
     * rule is the same as in the helper-based calls.
     */
    suspend fun fetchTopupRequests(driverId: String): List<TopupRequest> {
        val method = HttpMethod.Get
        val path = "/v1/drivers/$driverId/topup-requests"
        // With 0, the first transport failure skips the delay, meets attempt == maxRetries and is
        // thrown.
        val maxRetries = 0
        var attempt = 0
        // Failed requests are retried with an exponential delay; API errors are rethrown at once.
        while (true) {
            try {
                val url = baseUrl + path
                val builder = HttpRequestBuilder()
                builder.url(url)
                builder.method = method
                // Without a token set, the request goes out with no Authorization header.
                val token = authToken
                if (token != null) {
                    builder.header("Authorization", "Bearer $token")
                }
                val response = HttpStatement(builder, httpClient).execute()
                if (!response.status.isSuccess()) {
                    val status = response.status.value
                    // UTF-8 is the fallback charset for decoding the body when the response names
                    // none.
                    val errorBody = response.bodyAsText(Charsets.UTF_8)
                    throw ApiException(status, errorBody)
                }
                val body = response.bodyAsText(Charsets.UTF_8)
                // The body must be a JSON array. A decoding failure is not an ApiException, so it
                // lands in the generic catch, which here throws it at once.
                return json.decodeFromString(ListSerializer(TopupRequest.serializer()), body)
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                if (attempt < maxRetries) {
                    delay((1 shl attempt) * 1000L)
                }
                if (attempt == maxRetries) {
                    throw e
                }
                attempt++
            }
        }
    }

    suspend fun sendSupportMessage(body: String): SupportSendResult {
        // The message text goes out as the one-key map {"body": body}; postJson sends it and
        // decodes the reply.
        val payload = mapOf("body" to body)
        return postJson("/v1/support/messages", payload, SupportSendResult.serializer())
    }

    // A non-success status is thrown as ApiException without retrying; other failures are
    // retried up to `retries` times with a doubling delay before the last one is thrown.
    private suspend fun <T> postJson(path: String, payload: Any?, serializer: KSerializer<T>): T {
        // Zero retries, so the while loop runs once and the catch throws any transport failure.
        val retries = 0
        var lastError: Exception? = null
        var attempt = 0
        while (attempt <= retries) {
            try {
                // baseUrl and path are joined with no separator, which is why every path passed
                // here begins with a slash.
                val response = httpClient.request {
                    url(baseUrl + path)
                    method = HttpMethod.Post
                    authToken?.let { header("Authorization", "Bearer $it") }
                    // A null payload sends the POST with no body at all.
                    if (payload != null) setBody(payload)
                }
                if (!response.status.isSuccess()) {
                    throw ApiException(response.status.value, response.bodyAsText())
                }
                val text = response.bodyAsText()
                return json.decodeFromString(serializer, text)
            } catch (ex: Exception) {
                // This single catch also receives ApiException, so the exception is recorded first
                // and then rethrown by the type check without a retry.
                lastError = ex
                if (ex is ApiException) throw ex
                if (attempt == retries) throw ex
                // Only reached when a retry remains: 1000 ms after attempt 0 and 2000 ms after
                // attempt 1.
                val backoffMs = (1 shl attempt) * 1000L
                delay(backoffMs)
            }
            attempt += 1
        }
        throw lastError ?: IllegalStateException("Unknown error")
    }

    suspend fun setActiveVehicle(driverId: String, vehicleId: String): SetActiveVehicleResponse {
        // Holds only the path; the full URL is formed inside the builder as baseUrl + url.
        val url = "/v1/drivers/$driverId/active-vehicle"

        // Sent as {"vehicle_id": vehicleId}. The value is never null, so the check below always
        // attaches it.
        val body: Any? = mapOf("vehicle_id" to vehicleId)

        val retryCount = 0

        var lastError: Exception? = null

        var attempt = 0

        while (attempt <= retryCount) {
            try {
                val response = httpClient.request {
                    url(baseUrl + url)
                    method = HttpMethod.Post
                    // Inside the builder lambda the receiver is HttpRequestBuilder, so the
                    // qualified this@DriverApiClient reads the client's token into a local that
                    // shadows the property for the rest of the block.
                    val authToken = this@DriverApiClient.authToken
                    if (authToken != null) {
                        header("Authorization", "Bearer $authToken")
                    }

                    if (body != null) {
                        setBody(body)
                    }
                }
                if (response.status.isSuccess()) {
                    return json.decodeFromString(
                        SetActiveVehicleResponse.serializer(),
                        response.bodyAsText()
                    )
                }
                throw ApiException(response.status.value, response.bodyAsText())
            } catch (e: ApiException) {
                // API errors are passed on without retrying
                throw e
            } catch (e: Exception) {
                lastError = e
                // With retryCount 0 this comparison is false on the first failure, so the else
                // throws it at once. attempt is bumped only when a retry will follow, which keeps
                // the loop running until a return or throw.
                if (attempt < retryCount) {
                    delay((1000L * (1 shl attempt))) // Exponential backoff
                    attempt++
                } else {
                    throw e
                }
            }
        }

        throw lastError!!
    }

    /**
     * PUT with an optional body: a null update sends no body, and the server's reply is decoded as
     * the full DriverProfile.
     */
    suspend fun updateProfile(driverId: String, data: DriverProfileUpdate?): DriverProfile {
        val path = "/v1/drivers/$driverId/profile"
        // Zero retries, so there is one attempt; a transport failure is stored and rethrown after
        // the loop.
        val maxRetries = 0
        var lastError: Exception? = null
        // Failed calls are retried with exponential backoff; API errors are rethrown at once.
        for (attempt in 0..maxRetries) {
            try {
                val response = client.request(baseUrl + path) {
                    method = HttpMethod.Put
                    authToken?.let { header("Authorization", "Bearer $it") }
                    if (data != null) {
                        setBody<Any>(data)
                    }
                }
                if (response.status.isSuccess()) {
                    return json.decodeFromString(DriverProfile.serializer(), response.bodyAsText())
                }
                throw ApiException(response.status.value, response.bodyAsText())
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < maxRetries) {
                    delay((1 shl attempt) * 1000L)
                }
            }
        }
        throw lastError!!
    }

    suspend fun uploadDocument(
        driverUuid: String,
        bytes: ByteArray,
        filename: String,
        mimeType: String,
        documentType: String,
    ): DriverProfile {
        // Quotes and line breaks would break the multipart headers.
        val safeName = Regex("[\"\\r\\n]")
            .replace(if (filename.isBlank()) "document.jpg" else filename, "_")

        // Single attempt: the POST is made directly, with no retry loop around it.
        val url = "$baseUrl/v1/drivers/$driverUuid/documents"
        val response = client.post(url) {
            authToken?.let { header("Authorization", "Bearer $it") }
            setBody(
                MultiPartFormDataContent(
                    formData {
                        // The form holds two parts: a text part "type" naming the document kind,
                        // then a binary part "file" with its own headers.
                        append("type", documentType)
                        append(
                            "file",
                            bytes,
                            Headers.build {
                                // mimeType is passed through unchanged as the file part's content
                                // type.
                                append(HttpHeaders.ContentType, mimeType)
                                // safeName has already been through the replacement above, so a
                                // blank name becomes document.jpg and my"scan.png becomes
                                // my_scan.png. The quoted filename therefore stays a single header
                                // value.
                                append(HttpHeaders.ContentDisposition, "filename=\"$safeName\"")
                            },
                        )
                    },
                ),
            )
        }
        if (response.status.isSuccess()) {
            return json.decodeFromString(DriverProfile.serializer(), response.bodyAsText())
        }
        throw ApiException(response.status.value, response.bodyAsText())
    }

    suspend fun uploadVehicleDocument(
        driverId: String,
        vehicleId: String,
        fileBytes: ByteArray,
        fileName: String,
        mimeType: String,
        docType: String,
    ): VehicleDetail {
        // Uses the same two-part form as uploadDocument, posted under the vehicle's documents
        // path; the reply is the updated VehicleDetail.
        val url = "$baseUrl/v1/drivers/$driverId/vehicles/$vehicleId/documents"
        // Single attempt; a transport failure propagates directly.
        val response = client.post(url) {
            authToken?.let { header("Authorization", "Bearer $it") }
            setBody(
                MultiPartFormDataContent(
                    formData {
                        append("type", docType)
                        append(
                            "file",
                            fileBytes,
                            Headers.build {
                                append(HttpHeaders.ContentType, mimeType)
                                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                            },
                        )
                    },
                ),
            )
        }
        if (response.status.isSuccess()) {
            return json.decodeFromString(VehicleDetail.serializer(), response.bodyAsText())
        }
        throw ApiException(response.status.value, response.bodyAsText())
    }

    /** Acknowledges a support message. */
    suspend fun acknowledgeMessage(messageId: Long) {
        // The Long message id is interpolated into the path; the body of a 2xx reply is not read.
        val url = "$baseUrl/v1/support/messages/$messageId/ack"
        val response = client.post(url) {
            authToken?.let { header("Authorization", "Bearer $it") }
            // The body is always the fixed map {"ack": "1"}, whatever the message.
            setBody(mapOf("ack" to "1"))
        }
        if (!response.status.isSuccess()) {
            throw ApiException(response.status.value, response.bodyAsText())
        }
    }

    suspend fun registerVehicle(driverId: String, body: VehicleRequest): VehicleDetail {
        val path = "/v1/drivers/$driverId/vehicles"
        // retry is inline, so this lambda may call the suspending post. An ApiException thrown
        // inside passes through retry unchanged, and a decoded VehicleDetail is the lambda's
        // result.
        return retry {
            val response = httpClient.post(baseUrl + path) {
                authToken?.let { header("Authorization", "Bearer $it") }
                // The body is sent with the type info of Any.
                setBody<Any>(body)
            }
            if (response.status.isSuccess()) {
                json.decodeFromString(
                    VehicleDetail.serializer(),
                    response.bodyAsText()
                )
            } else {
                throw ApiException(response.status.value, response.bodyAsText())
            }
        }
    }

    // Retry transient failures with exponential backoff, but never retry a
    // definitive ApiException — those are terminal responses, not blips.
    private suspend inline fun <T> retry(block: () -> T): T {
        // At 0 the loop runs once, so block gets one call and a transport failure is rethrown
        // after the loop.
        val maxRetries = 0
        var lastError: Exception? = null
        for (attempt in 0..maxRetries) {
            try {
                return block()
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                // Kept for the throw after the loop, because the loop ends without returning once
                // all attempts have failed.
                lastError = e
                if (attempt < maxRetries) {
                    delay((1 shl attempt) * 1000L)
                }
            }
        }
        throw lastError!!
    }

    suspend fun postTopupRequest(
        driverId: String,
        paymentMethod: String,
        amountCents: Long,
        currency: String,
        transferRef: String
    ): TopupRequest {
        val path = "/v1/drivers/${driverId}/topup-requests"
        // Declared Any? but always non-null here, so the null check below always attaches the
        // body.
        val body: Any? = TopupRequestBody(paymentMethod, amountCents, currency, transferRef)
        val retryCount = 0

        // Failed calls are retried with exponential backoff; API errors are rethrown at once.
        var lastError: Throwable? = null
        // retryCount 0 gives a single pass; only Exceptions are ever stored in the Throwable
        // lastError.
        for (attempt in 0..retryCount) {
            try {
                val response = httpClient.post("$baseUrl$path") {
                    authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                    if (body != null) {
                        setBody(body)
                    }
                }
                
                if (response.status.isSuccess()) {
                    // Success decodes one TopupRequest, whereas fetchTopupRequests decodes a list
                    // from the same path.
                    return json.decodeFromString(TopupRequest.serializer(), response.bodyAsText())
                } else {
                    throw ApiException(response.status.value, response.bodyAsText())
                }
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                if (attempt < retryCount) {
                    delay(1000L * (1 shl attempt))
                }
            }
        }
        throw lastError!!
    }

    /**
     * Loads one vehicle of a driver from GET /v1/drivers/{driverId}/vehicles/{vehicleId}.
     * Failures other than [ApiException] are retried with exponential backoff up to the
     * retry limit, which is zero, so they are thrown at once.
     */
    suspend fun loadVehicles(driverId: String, vehicleId: String): JsonElement {
        val method = HttpMethod.Get
        // The reply is decoded only as far as a JsonElement tree, so any JSON shape is accepted
        // and reading fields is left to the caller.
        val path = "/v1/drivers/$driverId/vehicles/$vehicleId"
        val maxRetries = 0
        var attempt = 0
        while (true) {
            try {
                val builder = HttpRequestBuilder()
                builder.url(baseUrl + path)
                builder.method = method
                authToken?.let { builder.header("Authorization", "Bearer $it") }
                // let is inline, so the return inside it leaves loadVehicles itself with the
                // decoded tree.
                HttpStatement(builder, client).execute().let { b ->
                    if (b.status.isSuccess()) {
                        return json.decodeFromString(JsonElement.serializer(), b.bodyAsText())
                    }
                    throw ApiException(b.status.value, b.bodyAsText())
                }
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                // With maxRetries 0 the first failure takes the else and is thrown; the attempt++
                // below runs only after a delay.
                if (attempt < maxRetries) {
                    val backoffMs = (1 shl attempt) * 1000L
                    delay(backoffMs)
                } else {
                    throw e
                }
            }
            attempt++
        }
    }

    /**
     * The same shape as fetchEarnings, but the reply is decoded as DriverBalance; one attempt,
     * since maxRetries is 0.
     */
    suspend fun fetchBalance(driverId: String): DriverBalance {
        val maxRetries = 0
        var attempt = 0
        while (true) {
            try {
                val resp = httpClient.get {
                    url("$baseUrl/v1/drivers/$driverId/balance")
                    // Appending inside headers{} adds the same Authorization header that the other
                    // methods set with header().
                    authToken?.let { headers { append("Authorization", "Bearer $it") } }
                }
                if (resp.status.isSuccess()) {
                    val body = resp.bodyAsText()
                    return json.decodeFromString(DriverBalance.serializer(), body)
                }
                throw ApiException(resp.status.value, resp.bodyAsText())
            } catch (e: ApiException) {
                // API errors are not retried
                throw e
            } catch (e: Exception) {
                // Other failures are retried with exponential backoff
                if (attempt < maxRetries) delay((1 shl attempt) * 1000L)
                // On the first failure attempt is 0, which equals maxRetries, so the exception is
                // thrown after no delay.
                if (attempt == maxRetries) throw e
                attempt++
            }
        }
    }

    suspend fun fetchEarnings(driverId: String): EarningsSummary {
        val maxRetries = 0
        var attempt = 0
        while (true) {
            try {
                val resp = httpClient.get {
                    // Only the path and the result type differ from fetchBalance; the retry and
                    // error handling match it.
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
                // With maxRetries 0 this throws on the first transport failure, so attempt++ is
                // never reached.
                if (attempt == maxRetries) throw e
                attempt++
            }
        }
    }

    /**
     * Single attempt, and the 2xx body is returned as raw text without any JSON decoding.
     */
    suspend fun fetchHeatmap(driverId: String, lat: Double, lng: Double, rings: Int): String {
        val response = httpClient.request("$baseUrl/v1/drivers/$driverId/heatmap") {
            method = HttpMethod.Get
            authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
            url {
                // Each value goes in as a query parameter through toString, so lat 52.1, lng 4.3
                // and rings 2 produce ?lat=52.1&lng=4.3&rings=2.
                parameters.append("lat", lat.toString())
                parameters.append("lng", lng.toString())
                parameters.append("rings", rings.toString())
            }
        }
        if (!response.status.isSuccess()) {
            throw ApiException(response.status.value, response.bodyAsText())
        }
        return response.bodyAsText()
    }

    suspend fun fetchMapConfig(): MapConfig {
        // maxRetries 0 makes repeat run its block exactly once.
        val maxRetries = 0
        var lastException: Exception? = null
        // API errors are rethrown at once; other failures are retried with exponential backoff.
        repeat(maxRetries + 1) { attempt ->
            try {
                // repeat is inline, so the return below leaves fetchMapConfig itself rather than
                // ending one iteration.
                val response = httpClient.request("$baseUrl/v1/map-config") {
                    method = HttpMethod.Get
                    authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                }
                if (response.status.isSuccess()) {
                    val text = response.bodyAsText()
                    return json.decodeFromString(MapConfig.serializer(), text)
                }
                throw ApiException(response.status.value, response.bodyAsText())
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                lastException = e
                if (attempt < maxRetries) {
                    delay((1 shl attempt) * 1000L)
                }
            }
        }
        // Reached only after the single iteration stored a transport failure.
        throw lastException!!
    }

    // ========== Online Sessions ==========

    /**
     * Get the driver's online sessions for the last [days] days.
     */
    suspend fun getOnlineSessions(driverId: String, days: Int): OnlineSessionsReport {
        // days is interpolated straight into the query string, so days 7 gives ?days=7.
        val url = "$baseUrl/v1/drivers/$driverId/online-sessions?days=$days"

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
                    return json.decodeFromString(OnlineSessionsReport.serializer(), body)
                }
                val errorBody = response.bodyAsText()
                throw ApiException(response.status.value, errorBody)
            } catch (e: ApiException) {
                throw e // Don't retry API errors
            } catch (e: Exception) {
                lastException = e
                // attempt is bumped before the check, so the delay shifts by attempt - 1. With
                // maxRetries 0, attempt becomes 1, the loop exits and lastException is thrown with
                // no wait.
                attempt++
                if (attempt <= maxRetries) {
                    delay((1 shl (attempt - 1)) * 1000L) // Exponential backoff: 1s, 2s, 4s...
                }
            }
        }

        throw lastException!!
    }

    // ========== Support Messages ==========

    /**
     * Get pending support messages for the driver.
     */
    suspend fun getPendingSupportMessages(): List<SupportMessage> {
        // Asks only for pending messages; fetchSupportMessages reads the whole inbox from a
        // sibling path.
        val url = "$baseUrl/v1/support/messages/pending"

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
                    // The reply must be a JSON array, and it is decoded into a list of
                    // SupportMessage.
                    return json.decodeFromString(ListSerializer(SupportMessage.serializer()), body)
                }
                val errorBody = response.bodyAsText()
                throw ApiException(response.status.value, errorBody)
            } catch (e: ApiException) {
                throw e // Don't retry API errors
            } catch (e: Exception) {
                lastException = e
                // Same counting as getOnlineSessions: the first failure raises attempt to 1, which
                // ends the loop and leads to the throw below.
                attempt++
                if (attempt <= maxRetries) {
                    delay((1 shl (attempt - 1)) * 1000L) // Exponential backoff: 1s, 2s, 4s...
                }
            }
        }

        throw lastException!!
    }


    /**
     * The only caller of get, which makes this the one profile read that gets up to three
     * attempts.
     */
    suspend fun fetchDriverProfile(driverId: String): DriverProfile =
        get("/v1/drivers/$driverId", DriverProfile.serializer())

    // Single attempt: any failure is passed on to the caller.
    suspend fun fetchSupportMessages(): List<SupportMessage> {
        // GET to the messages path; the list decoding matches getPendingSupportMessages.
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
        // MAX_RETRIES + 1 gives three iterations; because repeat is inline, the return on success
        // exits get at once.
        repeat(MAX_RETRIES + 1) { attempt ->
            try {
                val response = client.get("$baseUrl$path") {
                    authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
                }
                if (response.status.isSuccess()) {
                    val body = response.bodyAsText()
                    return json.decodeFromString(serializer, body)
                } else {
                    throw ApiException(response.status.value, response.bodyAsText())
                }
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                lastException = e
                if (attempt < MAX_RETRIES) {
                    // BACKOFF_BASE_MS * 2^attempt gives 1000 ms after attempt 0 and 2000 ms after
                    // attempt 1; attempt 2 skips the wait.
                    delay(BACKOFF_BASE_MS * (1 shl attempt))
                }
            }
        }
        // After three failed attempts, the last transport failure is thrown.
        throw lastException!!
    }

    /**
     * Fetches the vehicles of [driverId], retrying failed requests with
     * exponential back-off up to [MAX_RETRIES] times.
     *
     * @throws ApiException when the server answers with a non-success status.
     */
    suspend fun fetchVehicleDetail(driverId: String): List<VehicleDetail> {
        val path = "/v1/drivers/$driverId/vehicles"
        var attempt = 0

        // Loops until it returns, throws ApiException, or runs out of retries.
        while (true) {
            try {
                val response = client.get {
                    url(baseUrl + path)
                    authToken?.let { token ->
                        header(HttpHeaders.Authorization, "Bearer $token")
                    }
                }

                if (response.status.isSuccess()) {
                    // Decodes a JSON array of vehicles, with UTF-8 as the fallback charset.
                    return json.decodeFromString(
                        ListSerializer(VehicleDetail.serializer()),
                        response.bodyAsText(Charsets.UTF_8)
                    )
                } else {
                    throw ApiException(response.status.value, response.bodyAsText(Charsets.UTF_8))
                }
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                // Failures on attempts 0 and 1 wait 1000 ms and 2000 ms. On attempt 2 this check
                // fires and throws, so at most three requests go out.
                if (attempt >= MAX_RETRIES) throw e

                val retryDelay = (1 shl attempt) * 1000L
                delay(retryDelay)
                attempt++
            }
        }
    }

    // ── Names the view models call ────────────────────────────────────────────

    /** The driver's vehicles, the REST fallback when the gRPC call fails. */
    suspend fun getVehicles(driverId: String): List<VehicleDetail> = fetchVehicleDetail(driverId)

    /** The profile with its [DriverProfile.vehicles] filled from the vehicle list. */
    suspend fun getProfile(driverId: String): DriverProfile =
        fetchDriverProfile(driverId).copy(vehicles = fetchVehicleDetail(driverId))

    /** The driver's support inbox, oldest first as the server sends it. */
    suspend fun getMyMessages(): List<SupportMessage> = fetchSupportMessages()

    /** The prepaid balance the driver needs to go online. */
    suspend fun getDriverData(driverId: String): DriverBalance = fetchBalance(driverId)

    /** Today's and this week's earnings. */
    suspend fun getDriverDetails(driverId: String): EarningsSummary = fetchEarnings(driverId)

    /** Removes one of the driver's vehicles; single attempt, like the other uploads and edits. */
    suspend fun deleteVehicle(driverId: String, vehicleId: String) {
        // Single DELETE with no body; success returns nothing and leaves the reply body unread.
        val response = httpClient.delete("$baseUrl/v1/drivers/$driverId/vehicles/$vehicleId") {
            authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        }
        if (!response.status.isSuccess()) {
            throw ApiException(response.status.value, response.bodyAsText())
        }
    }

    /** Tells dispatch where the driver is heading, so offers along the way come first. */
    suspend fun updateDestination(driverId: String, latitude: Double, longitude: Double, address: String) {
        val response = httpClient.put("$baseUrl/v1/drivers/$driverId/destination") {
            authToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
            // The body is built as a JsonObject holding numeric lat and lng and a string address,
            // so it needs no model class.
            setBody(buildJsonObject {
                put("lat", latitude)
                put("lng", longitude)
                put("address", address)
            })
        }
        // Single attempt; a transport failure propagates directly.
        if (!response.status.isSuccess()) {
            throw ApiException(response.status.value, response.bodyAsText())
        }
    }

    /** Closes the HTTP client; the view models call this when they are cleared. */
    fun close() {
        // Every method goes through httpClient, and client exposes that same instance, so after
        // this neither can send requests.
        httpClient.close()
    }
}
