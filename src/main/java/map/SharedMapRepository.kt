package map

import app.vehicle.DriverApiClient
import com.brirotix.driver.shared.api.MapConfig

/**
 * The map configuration (styles per mode, top-up methods) as the backend serves it, asked up to
 * [attempts] times before the failure goes to the caller, which keeps its last config.
 */
class SharedMapRepository(private val attempts: Int) {
    suspend fun refreshMap(): MapConfig {
        var failure: Exception? = null
        repeat(attempts) {
            val client = DriverApiClient()
            try {
                return client.fetchMapConfig()
            } catch (e: Exception) {
                failure = e
            } finally {
                client.close()
            }
        }
        throw failure ?: IllegalStateException("no attempts")
    }
}
