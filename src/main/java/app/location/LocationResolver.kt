package app.location

/**
 * Turns coordinates into a street address for offers and rides that arrive without one. The app has
 * no reverse geocoder: the backend sends addresses with its offers, so this answers null and the
 * address stays as sent.
 */
class LocationResolver {
    suspend fun resolveAddress(lat: Double, lng: Double): String? = null
}
