package app.driver.screens

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs VehicleListLoader on the IO dispatcher.
 */
suspend fun vehicleListLoaderLauncher(appContext: Context) {
    // Keeps the load off the caller's thread, such as the main thread.
    withContext(Dispatchers.IO) {
        VehicleListLoader(appContext)
    }
}
