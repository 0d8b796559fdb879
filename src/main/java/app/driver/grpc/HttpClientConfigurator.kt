/*
 * Installs JSON content negotiation, a request timeout and default request settings onto a Ktor
 * client config.
 */
package app.driver.grpc

import app.http.HttpPluginSetup
import client.ConfigHolder
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

class HttpClientConfigurator(
    val mode: Int,
    val serializerHolder: ConfigHolder?,
) {

    fun configureClient(config: HttpClientConfig<*>) {
        config.install(ContentNegotiation) {
            // serializerHolder must be non-null by the time the client is built, or this throws.
            json(serializerHolder!!.json)
        }
        config.install(HttpTimeout, HttpPluginSetup(2))
        config.install(DefaultRequest, HttpPluginSetup(3))
    }
}
