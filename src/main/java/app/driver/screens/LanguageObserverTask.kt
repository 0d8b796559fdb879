/*
 * Deletes the offline map data for the given RegionSpec through OfflineMapManager on the IO
 * dispatcher, suspending the caller until the deletion returns.
 */
package app.driver.screens

import android.content.Context
import app.navigation.OfflineMapManager
import app.navigation.RegionSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LanguageObserverTask(
    private val documentRepository: RegionSpec,
    private val context: Context
) {

    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            OfflineMapManager.delete(context, documentRepository)
        }
    }
}
