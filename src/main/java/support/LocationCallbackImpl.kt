package support

import com.brirotix.driver.LocationForegroundService
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/** The tracking service's callback: publishes each fix on LocationForegroundService.locationState. */
class LocationCallbackImpl : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        result.lastLocation?.let { LocationForegroundService.locationStateFlow.value = it }
    }
}
