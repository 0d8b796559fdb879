package app.navigation

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads the labels of the repository off the main thread.
internal fun CoroutineScope.launchLabelLoad(
    repository: OfflineRegionRepository,
    context: Context,
) = launch {
    // Only the repository call runs on IO; the launched job starts on the scope's dispatcher.
    withContext(Dispatchers.IO) {
        repository.loadLabelForRegion(context)
    }
}
