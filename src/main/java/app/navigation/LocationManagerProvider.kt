package app.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.location.toUserLocation
import app.tracking.Ticker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import uniffi.ferrostar.UserLocation

/**
 * The position source NavigationManager falls back to when Play services' fused provider can't be
 * built: the GPS provider's fixes straight from [LocationManager].
 */
class LocationManagerProvider(context: Context) : Ticker {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun createFlow(intervalMillis: Long): Flow<UserLocation> = callbackFlow {
        val listener = LocationListener { trySend(it.toUserLocation()) }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0f, listener, Looper.getMainLooper())
        awaitClose { manager.removeUpdates(listener) }
    }
}
