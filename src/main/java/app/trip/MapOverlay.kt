@file:JvmName("MapOverlayKt")

package app.trip

import androidx.compose.ui.graphics.Color
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/** The same point the camera and sources take, under the name the camera fit uses. */
typealias GeoPoint = LatLng2

/** Which leg of the ride the line and the distance estimate are for. */
enum class DriverRouteType { TO_PICKUP, WAITING, TO_DROPOFF }

/** A map pin in a Compose colour; the marker keeps the colour's packed value, as markers-src writes it. */
fun MapMarker(latitude: Double, longitude: Double, color: Color) = MapMarker(latitude, longitude, color.value.toLong())

/**
 * The route-src GeoJSON: one LineString from the driver's (fromLat, fromLng), when known, through
 * [points] from [startIndex] on (the follow loop passes the nearest point, so the line starts where
 * the driver is). [trimmed] and [highlighted] travel as properties for the style to colour by.
 */
fun buildRouteGeoJson(
    fromLat: Double?,
    fromLng: Double?,
    points: List<LatLng2>,
    startIndex: Int,
    trimmed: Boolean,
    highlighted: Boolean,
): String {
    val line = buildList {
        if (fromLat != null && fromLng != null) add(Point.fromLngLat(fromLng, fromLat))
        points.drop(startIndex).forEach { add(Point.fromLngLat(it.longitude, it.latitude)) }
    }
    if (line.size < 2) return FeatureCollection.fromFeatures(emptyList()).toJson()
    val feature = Feature.fromGeometry(LineString.fromLngLats(line))
    feature.addBooleanProperty("trimmed", trimmed)
    feature.addBooleanProperty("highlighted", highlighted)
    return FeatureCollection.fromFeature(feature).toJson()
}

/** The puck-src GeoJSON: the driver's point with the bearing the arrow icon turns to. */
fun toBearingFeatureJson(latitude: Double, longitude: Double, bearing: Float): String {
    val feature = Feature.fromGeometry(Point.fromLngLat(longitude, latitude))
    feature.addNumberProperty("bearing", bearing)
    return FeatureCollection.fromFeature(feature).toJson()
}

/** The follow loop's name for [toBearingFeatureJson]. */
fun buildBearingFeatureJson(latitude: Double, longitude: Double, bearing: Float): String =
    toBearingFeatureJson(latitude, longitude, bearing)
