package app.vehicle

import app.driver.grpc.HttpClientConfigurator
import client.ConfigHolder
import com.brirotix.driver.BackendConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.serialization.json.Json

/**
 * Where the REST client's base URL and HTTP client come from.
 */
object KtorClientFactory : ConfigHolder {
    /**
     * Unknown response fields are ignored instead of failing the decode.
     */
    override val json = Json { ignoreUnknownKeys = true }

    /** BackendConfig.apiBaseUrl when set (e.g. the stand-in on this machine), else the real host. */
    fun getHttpBaseUrl(): String = BackendConfig.apiBaseUrl ?: DriverApiClient.DEFAULT_BASE_URL

    /**
     * A new OkHttp-backed client on each read, with JSON content negotiation and the timeout and
     * default-request plugins: each owner closes its own without cutting off another's.
     */
    val jsonClient: HttpClient
        get() = HttpClient(OkHttp) { HttpClientConfigurator(0, this@KtorClientFactory).configureClient(this) }
}
