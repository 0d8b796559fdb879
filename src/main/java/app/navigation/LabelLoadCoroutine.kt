package app.navigation

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Deletes the region's files (the delete button's launch, as StartRegionJob mode 1) off the main thread.
internal fun CoroutineScope.launchLabelLoad(
    repository: RegionSpec,
    context: Context,
) = launch {
    // Only the repository call runs on IO; the launched job starts on the scope's dispatcher.
    withContext(Dispatchers.IO) {
        OfflineMapManager.delete(context, repository)
    }
}
