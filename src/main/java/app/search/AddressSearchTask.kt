package app.search

import app.location.LocationResolver
import com.brirotix.driver.shared.geo.GeocodingResult

/** One change-destination search: the places the platform's geocoder finds for [query]. */
class AddressSearchTask(private val client: LocationResolver, private val query: String) {
    suspend fun invoke(): List<GeocodingResult> = client.search(query).map {
        GeocodingResult(it.featureName.orEmpty(), it.getAddressLine(0).orEmpty(), it.latitude, it.longitude)
    }
}
