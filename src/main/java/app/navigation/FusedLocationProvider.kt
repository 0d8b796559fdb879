package app.navigation

import android.content.Context
import android.location.Location
import android.os.HandlerThread
import app.location.toUserLocation
import app.tracking.Ticker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import uniffi.ferrostar.UserLocation

/**
 * The navigation core's position source over Play services' fused provider. [LocationUpdateFlow]
 * registers the callbacks; their fixes arrive on one shared [handlerThread] so the main thread is
 * never needed for navigation.
 */
class FusedLocationProvider(context: Context) : Ticker {
    val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /** Started by the first collector, then shared by every later one. */
    @Volatile
    var handlerThread: HandlerThread? = null

    fun removeUpdates(callback: LocationCallback) {
        client.removeLocationUpdates(callback)
    }

    override fun createFlow(intervalMillis: Long): Flow<UserLocation> =
        callbackFlow<Location> { LocationUpdateFlow(intervalMillis, this@FusedLocationProvider) }
            .map { it.toUserLocation() }
}
