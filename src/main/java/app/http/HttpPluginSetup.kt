package app.http

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Configures one plugin of the REST client, chosen by [mode]: 2 sets the timeouts, 3 makes JSON
 * the default request body type (content negotiation only encodes a body whose request names a
 * content type; multipart bodies carry their own, which wins).
 */
class HttpPluginSetup(val mode: Int) : (Any) -> Unit {
    override fun invoke(config: Any) {
        when (mode) {
            2 -> (config as HttpTimeoutConfig).apply {
                connectTimeoutMillis = 15_000
                requestTimeoutMillis = 30_000
            }
            3 -> (config as DefaultRequest.DefaultRequestBuilder).contentType(ContentType.Application.Json)
        }
    }
}
