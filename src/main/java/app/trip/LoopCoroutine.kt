/*
 * Coroutine body that ignores its scope and calls MapSyncTask.syncMap once.
 */
package app.trip

import kotlinx.coroutines.CoroutineScope as w_2

class LoopCoroutine : suspend (w_2) -> Unit {

    override suspend fun invoke(scope: w_2) {
        MapSyncTask.syncMap()
    }
}
