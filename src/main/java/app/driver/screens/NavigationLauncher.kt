/*
 * Hands off navigation for the active ride to an external maps app, then starts the overlay
 * service and sets navigationStarted. useWaze picks Waze or Google Maps, and each launch falls
 * back to a broader intent when the first one throws.
 */
package app.driver.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import com.brirotix.driver.overlay.NavigationOverlayService
import com.brirotix.driver.shared.models.ActiveRide

internal class NavigationLauncher(private val activeRide: ActiveRide?, private val context: Context, private val navigationActive: MutableState<Boolean>, private val routeActive: MutableState<Boolean>, private val navigationStarted: MutableState<Boolean>, private val useWaze: Boolean) : () -> Unit {
    override fun invoke() {
        // routeActive is cleared even when there is no ride and the method returns early;
        // navigationActive is only cleared once a destination exists.
        routeActive.value = false
        // For a ride with status "accepted" this yields pickup; for "started" or any other status
        // it yields dropoff; with no ride the method returns.
        val location = when {
            activeRide?.status == "accepted" -> activeRide.pickup
            activeRide != null -> activeRide.dropoff
            else -> null
        } ?: return
        navigationActive.value = false
        val lat = location.lat
        val lng = location.lng
        if (useWaze) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("waze://?ll=$lat,$lng&navigate=yes")).apply {
                setPackage("com.waze")
                addFlags(268435456)
            }
            // If the Waze app launch throws, a web link with the same coordinates is tried; a
            // second failure is only logged.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.w("NavigationLauncher", "Waze not available, trying web fallback: ${e.message}")
                val fallback = Intent(Intent.ACTION_VIEW, Uri.parse("https://waze.com/ul?ll=$lat,$lng&navigate=yes")).apply { addFlags(268435456) }
                try {
                    context.startActivity(fallback)
                } catch (e1: Exception) {
                    Log.e("NavigationLauncher", "Waze completely unavailable: ${e1.message}")
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$lat,$lng&mode=d")).apply {
                setPackage("com.google.android.apps.maps")
                addFlags(268435456)
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.w("NavigationLauncher", "Google Maps not available, trying generic intent: ${e.message}")
                val fallback = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng")).apply { addFlags(268435456) }
                try {
                    context.startActivity(fallback)
                } catch (e1: Exception) {
                    Log.e("NavigationLauncher", "No maps app available: ${e1.message}")
                }
            }
        }
        // Runs even if both launch attempts failed, labelling the overlay from the same status
        // check that chose the destination.
        NavigationOverlayService.start(context, if (activeRide?.status == "accepted") "Pickup" else "Dropoff")
        navigationStarted.value = true
    }
}
