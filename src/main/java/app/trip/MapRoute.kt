package app.trip

import org.maplibre.android.geometry.LatLng

/** The road route between two points for [RoutePointFilter]: the backend's, as [fetchRouteFromBackend] decodes it. */
object MapRoute {
    /** Null when no route came back (a failure, a timeout or an empty polyline). */
    suspend fun fetchRoute(start: GeoPoint, end: GeoPoint): List<GeoPoint>? =
        fetchRouteFromBackend(LatLng(start.latitude, start.longitude), LatLng(end.latitude, end.longitude))
            ?.map { GeoPoint(it.latitude, it.longitude) }
}
