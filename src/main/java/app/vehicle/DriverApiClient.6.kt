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

    /**
     * Must be assigned before b is called, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var cancellationRegistry: r.s_2

    lateinit var engine: K5.e_2

    /**
     * Must be assigned before cancel is called. cancel closes this socket.
     */
    lateinit var socket: Socket

    // ── Profile ───────────────────────────────────────────────────────────────

    suspend fun updateProfile(driverUuid: String, update: DriverProfileUpdate?): DriverProfile {
        val path = "/v1/drivers/$driverUuid/profile"
        val maxRetries = 0
        var lastError: Exception? = null
        // Failed calls are retried with exponential backoff; API errors are rethrown at once.
        for (attempt in 0..maxRetries) {
            try {
                val response = client.request(baseUrl + path) {
                    method = HttpMethod.Put
                    authToken?.let { header("Authorization", "Bearer $it") }
                    // A null update sends the PUT with no body.
                    if (update != null) {
                        setBody<Any>(update)
                    }
                }
                if (response.status.isSuccess()) {
                    return json.decodeFromString(DriverProfile.serializer(), response.bodyAsText())
                }
                // This is thrown inside the try, but the ApiException catch rethrows it, so a
                // non-2xx answer is never retried.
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
        // Never null here: the loop runs at least once and leaves only by return, by throw, or
        // through the catch that sets lastError.
        throw lastError!!
    }

    // ── Document upload ───────────────────────────────────────────────────────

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

        val url = "$baseUrl/v1/drivers/$driverUuid/documents"
        val response = client.post(url) {
            authToken?.let { header("Authorization", "Bearer $it") }
            setBody(
                MultiPartFormDataContent(
                    formData {
                        append("type", documentType)
                        append(
                            "file",
                            bytes,
                            Headers.build {
                                append(HttpHeaders.ContentType, mimeType)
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
        // The error carries the HTTP status code and the raw response text.
        throw ApiException(response.status.value, response.bodyAsText())
    }

    // ── Vehicle document upload ───────────────────────────────────────────────

    suspend fun uploadVehicleDocument(
        driverUuid: String,
        vehicleUuid: String,
        bytes: ByteArray,
        mimeType: String,
        documentType: String,
        filename: String,
    ): VehicleDetail {
        val url = "$baseUrl/v1/drivers/$driverUuid/vehicles/$vehicleUuid/documents"
        val response = client.post(url) {
            authToken?.let { header("Authorization", "Bearer $it") }
            setBody(
                MultiPartFormDataContent(
                    formData {
                        append("type", documentType)
                        append(
                            "file",
                            bytes,
                            Headers.build {
                                append(HttpHeaders.ContentType, mimeType)
                                // Unlike uploadDocument, this filename goes into the header as
                                // given, and a blank name is not replaced.
                                append(HttpHeaders.ContentDisposition, "filename=\"$filename\"")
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

    // ── Animation and connection ──────────────────────────────────────────────

    override fun b(initialValue: r.r_2, targetValue: r.r_2, initialVelocity: r.r_2): Long {
        // The result is the largest per-index value. With zero indices it stays 0.
        var maxCost = 0L
        (0 until initialValue.b()).forEach { i ->
            maxCost = maxOf(
                maxCost,
                cancellationRegistry.get(i).c(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)),
            )
        }
        return maxCost
    }

    override fun c(): J5.K_2 = engine

    override fun cancel() {
        socket.close()
    }

    /** Acknowledges a support message. */
    suspend fun acknowledgeMessage(messageId: Long) {
        val url = "$baseUrl/v1/support/messages/$messageId/ack"
        // The response status is never read, so this returns normally whatever the server answers.
        client.post(url) {
            authToken?.let { header("Authorization", "Bearer $it") }
            setBody(mapOf("ack" to "1"))
        }
    }
}
