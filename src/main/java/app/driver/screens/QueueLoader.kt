/*
 * Downloads offline map regions through OfflineMapManager from a coroutine. load suspends while
 * downloadRegions runs on Dispatchers.IO, off the caller's thread.
 */
package app.driver.screens

import android.content.Context
import app.navigation.OfflineMapManager
import app.navigation.offlineRegions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueueLoader(
    private val manager: OfflineMapManager,
    private val context: Context,
) {
    suspend fun load() {
        val regions: List<*> = offlineRegions
        withContext(Dispatchers.IO) { manager.downloadRegions(context) }
    }
}
