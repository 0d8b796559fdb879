package app.navigation

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the offline download on the IO dispatcher and suspends until it returns.
 */
suspend fun runTrafficSync(store: OfflineTrafficMemoryStore?, context: Context) {
    withContext(Dispatchers.IO) { OfflineDownloadCoroutine(store, context) }
}
