package app.navigation

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the offline download on the IO dispatcher and suspends until it returns.
 */
suspend fun runTrafficSync(store: RegionSpec, context: Context) {
    withContext(Dispatchers.IO) { downloadRegion(store, context) }
}

/**
 * A region download as the block StartRegionJob launches: Java can't write a suspend lambda, so
 * this class is one.
 */
class TrafficSyncCoroutine(private val region: RegionSpec, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = runTrafficSync(region, context)
}
