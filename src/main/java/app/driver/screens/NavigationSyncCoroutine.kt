package app.driver.screens

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import app.navigation.NavigationService
import app.viewmodel.DriveViewModel
import com.brirotix.driver.overlay.NavigationOverlayService

/**
 * Sincroniza el estado de navegación con el estado de conexión.
 * Online, con permisos y ubicación: registra el nuevo id de viaje y, si el
 * overlay no está visible, marca los estados de navegación.
 * Al pasar a offline: limpia el estado, detiene la navegación y el overlay.
 */
internal class NavigationSyncCoroutine(
    private val online: Boolean,
    private val id_nonblank: String,
    private val context: Context,
    private val vm: DriveViewModel,
    private val locationPermissionsGranted: MutableState<Boolean>,
    private val lastLocation: MutableState<Location?>,
    private val rideId: MutableState<String?>,
    private val tripVisible: MutableState<Boolean>,
    private val setHasLocation: MutableState<Boolean>,
    private val navigationStarted: MutableState<Boolean>,
    private val wasOnline: MutableState<Boolean>,
    private val pendingRideRequest: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val pendingRide: MutableState<Pair<String, String>?>,
    private val trackingActive: MutableState<Boolean>
) {
     /**
      * Order matters: wasOnline is written last, so the offline check compares against the value
      * from the previous call.
      */
     fun invoke(){
            // A new ride id is recorded only when online, with permissions granted and a known
            // location. An empty id or an unchanged id does nothing.
            if (online && locationPermissionsGranted.value && lastLocation.value != null) {
                        if (id_nonblank.isNotEmpty() && rideId.value != id_nonblank) {
                            rideId.value = id_nonblank
                            // When the overlay is already visible, the navigation flags are left
                            // unchanged.
                            if (!tripVisible.value) {
                                setHasLocation.value = true
                                navigationStarted.value = true
                            }
                        }
                    }
                    // When going offline: reset navigation state and stop the overlay
                    if (wasOnline.value && !online) {
                        // This runs only on the online-to-offline transition, because wasOnline
                        // still holds the previous call's value.
                        rideId.value = ""
                        navigationStarted.value = false
                        pendingRideRequest.value = false
                        setHasLocation.value = false
                        error.value = null
                        pendingRide.value = null
                        // These are shared NavigationService flags, so resetting them affects
                        // every reader of that service, not just this screen.
                        NavigationService.pendingLanguageUpdate = false
                        NavigationService.ready = false
                        NavigationService.navigationManager.stopNavigation()
                        if (tripVisible.value) {
                            NavigationOverlayService.stop(context)
                            tripVisible.value = false
                        }
                        // The flag is cleared before goOffline, so a later offline pass does not
                        // call it again.
                        if (trackingActive.value) {
                            trackingActive.value = false
                            vm.goOffline()
                        }
                    }
                    // Track online state
                    wasOnline.value = online

    }
}
