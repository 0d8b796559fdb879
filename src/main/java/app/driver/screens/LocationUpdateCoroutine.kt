package app.driver.screens

import android.content.Context
import android.location.Location
import com.brirotix.driver.shared.models.RideLocation

/**
 * Llama a RouteLoader.fetchRoute con la ubicación actual y el destino
 * y devuelve su resultado.
 */
internal class LocationUpdateCoroutine(
    private val context: Context,
    private val it: Location,
    private val previewDestination: RideLocation?
)  {
    /**
     * Here the location is non-null, and a null destination is passed through unchanged.
     */
    suspend operator fun invoke() = RouteLoader.fetchRoute(context, it, previewDestination)
}
