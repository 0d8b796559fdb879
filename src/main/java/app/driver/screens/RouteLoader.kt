package app.driver.screens

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.compose.runtime.MutableState
import app.navigation.NavLatLng
import app.navigation.NavRoute
import app.navigation.NavigationService
import com.brirotix.driver.shared.models.RideLocation
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Load (or re-load) a navigation route from the driver's position to the current navigation target,
 * falling back to a straight line when no route comes back while offline.
 */
class RouteLoader(
    private val destination: RideLocation?,
    private val hasDestination: Boolean,
    private val autoRouteEnabled: MutableState<Boolean>,
    private val locationState: MutableState<Location?>,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val routeState: MutableState<NavRoute?>,
    private val offlineState: MutableState<Boolean>,
) {
    companion object {
        /** Static route-fetch helper; passes the bearing of [from] when it has one. */
        suspend fun fetchRoute(context: Context, from: Location?, to: RideLocation?): NavRoute? =
            if (from == null || to == null) null else NavigationService.calculateRoute(
                context, from.latitude, from.longitude, to.lat, to.lng,
                if (from.hasBearing()) from.bearing.toDouble() else null
            )
    }

    /**
     * Auto-route off, no destination or a 0.0 coordinate returns early and leaves every state
     * untouched.
     */
    suspend fun load() {
        if (!autoRouteEnabled.value) return
        if (!hasDestination) return
        if (destination == null || destination.lat == 0.0 || destination.lng == 0.0) return
        // With no fix after 10 s the method returns without touching loading or route state.
        val start = locationState.value ?: run {
            // No location yet: wait up to 10 s for the first one.
            withTimeoutOrNull(10_000) { IdleEvent(locationState).invoke() }
        } ?: return

        // Don't route when the driver is already within 120 m of the target.
        val results = FloatArray(1)
        Location.distanceBetween(
            start.latitude, start.longitude,
            destination.lat, destination.lng,
            results
        )
        // results[0] holds the distance in metres; within 120 m the current route is kept.
        if (results[0] < 120f) return
        try {
            // The second attempt runs only if the first returns null or passes 20 s, so this can
            // take up to 40 s.
            val nav = withTimeoutOrNull(20_000) {
                LocationUpdateCoroutine(context, start, destination).invoke()
            }
                ?: withTimeoutOrNull(20_000) {
                    LocationPostCoroutine(context, start, destination).invoke()
                }

            if (nav != null) {
                loadingState.value = false; routeState.value = nav; return
            }

            // No route came back: offline, draw a straight line.
            if (offlineState.value) {
                Log.w("DriveScreen", "Offline — using straight-line route")
                loadingState.value = false
                // Two-point line with zero for both numeric fields.
                routeState.value = NavRoute(
                    listOf(
                        NavLatLng(start.latitude, start.longitude),
                        NavLatLng(destination.lat, destination.lng)
                    ),
                    0.0,
                    0L
                )
                return
            }
            // Online, loading stays true and the previous route remains.
            loadingState.value = true
        } catch (e: Exception) {
            // An exception from either attempt leads to the same outcome as a null route.
            Log.e("DriveScreen", "Route request failed: ${e.message}", e)
            if (offlineState.value) {
                loadingState.value = false
                routeState.value = NavRoute(
                    listOf(
                        NavLatLng(start.latitude, start.longitude),
                        NavLatLng(destination.lat, destination.lng)
                    ),
                    0.0, 0L
                )
            } else loadingState.value = true
        }
    }
}
