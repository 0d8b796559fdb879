package app.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Addresses through the platform's geocoder (android.location.Geocoder): a street address for
 * offers and rides that arrive without one, and the places the change-destination dialog offers.
 * A device without a geocoder backend answers nothing, and addresses stay as sent.
 */
class LocationResolver(context: Context) {
    internal val geocoder = Geocoder(context.applicationContext)

    suspend fun resolveAddress(lat: Double, lng: Double): String? =
        lookup({ geocoder.getFromLocation(lat, lng, 1, it) }) { geocoder.getFromLocation(lat, lng, 1) }
            .firstOrNull()?.getAddressLine(0)

    /** Up to five places matching [query], best first. */
    suspend fun search(query: String): List<Address> =
        lookup({ geocoder.getFromLocationName(query, 5, it) }) { geocoder.getFromLocationName(query, 5) }

    /** From API 33 the geocoder answers a listener; before, the blocking form runs off the main thread. */
    @Suppress("DEPRECATION")
    private suspend fun lookup(listen: (Geocoder.GeocodeListener) -> Unit, fetch: () -> List<Address>?): List<Address> = try {
        if (Build.VERSION.SDK_INT >= 33) suspendCancellableCoroutine { cont ->
            listen(object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = cont.resume(addresses)
                override fun onError(errorMessage: String?) = cont.resume(emptyList())
            })
        } else withContext(Dispatchers.IO) { fetch().orEmpty() }
    } catch (e: IOException) {
        emptyList()
    }
}
