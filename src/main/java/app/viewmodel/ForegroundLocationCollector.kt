package app.viewmodel

import com.brirotix.driver.LocationForegroundService
import kotlinx.coroutines.flow.collectLatest

/** bridges the foreground service's location flow into local state. */
internal suspend fun DriveViewModel.collectForegroundLocation() {
    // each new location replaces the last; nothing is filtered here.
    LocationForegroundService.locationState.collectLatest { location ->
        locationState.value = location
    }
}
