package app.driver.grpc

import app.http.HttpPluginSetup
import app.vehicle.ConfigHolder
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

class HttpClientConfigurator(
    val mode: Int,
    val serializerHolder: ConfigHolder?,
) {

    /**
     * serializerHolder must be non-null here, because JSON content negotiation uses its json
     * instance.
     */
    fun configureClient(config: HttpClientConfig<*>) {
        config.install(ContentNegotiation) {
            json(serializerHolder!!.json)
        }
        config.install(a4.Y_2.b, HttpPluginSetup(2))
        config.install(a4.h.b, HttpPluginSetup(3))
    }
}
