package app.driver.screens

import android.content.Context
import android.location.Location
import com.brirotix.driver.shared.models.RideLocation

/** Llama a RouteLoader.fetchRoute con la ubicación y el destino y devuelve su resultado. */
internal class LocationPostCoroutine(
    private val context: Context,
    private val location: Location?,
    private val destination: RideLocation?
)  {
    /**
     * Unlike LocationUpdateCoroutine, the location may be null; both values go to fetchRoute
     * unchanged.
     */
    suspend operator fun invoke() = RouteLoader.fetchRoute(context, location, destination)
}
