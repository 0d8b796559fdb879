package app.trip

import com.brirotix.driver.shared.api.MapConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import map.SharedMapRepository

/**
 * Loads the shared map configuration once and publishes it through [mapConfig].
 */
object MapSyncTask {

    @JvmField
    val sharedRepository = SharedMapRepository(2)

    @JvmField
    val mutableMapConfig = MutableStateFlow(MapConfig())

    /**
     * This is a read-only view of the same flow. Writes go through mutableMapConfig only.
     */
    @JvmField
    val mapConfig: StateFlow<MapConfig> = mutableMapConfig

    /**
     * Fetches the map configuration and stores it in [mutableMapConfig].
     * Does nothing once a fetch has succeeded.
     */
    suspend fun syncMap() {
        // The flag is checked before fetching, so a config that has already loaded is never
        // fetched again, even if the server data has changed.
        if (mapSynced) return
        try {
            val config = sharedRepository.refreshMap()
            // Until this runs, collectors of mapConfig see the default MapConfig().
            mutableMapConfig.value = config
            // The flag is set only after the value is stored. A failed fetch leaves it false, so
            // the next call retries.
            mapSynced = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are ignored; the next call tries again.
        }
    }

    @Volatile
    @JvmField
    var mapSynced = false

}
