package app.driver.screens

import android.content.Context
import app.navigation.OfflineMapManager
import app.navigation.RefreshRegionStatusesJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
     * Runs RefreshRegionStatusesJob for the given context on the IO dispatcher.
     */
suspend fun VehicleListLoader(appContext: Context) { OfflineMapManager.regions; withContext(Dispatchers.IO) { OfflineMapManager.refresh(appContext) } }
