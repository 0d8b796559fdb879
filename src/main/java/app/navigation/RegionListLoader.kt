package app.navigation

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the offline regions for [context] on the IO dispatcher.
 */
suspend fun loadRegions(context: Context) {
    // Runs load on the IO dispatcher, and the caller suspends until it finishes.
    withContext(Dispatchers.IO) {
        OfflineMapManager.refresh(context)
    }
}
