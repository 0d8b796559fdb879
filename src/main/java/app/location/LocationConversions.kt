package app.location

import android.location.Location
import java.time.Instant
import uniffi.ferrostar.CourseOverGround
import uniffi.ferrostar.GeographicCoordinate
import uniffi.ferrostar.Speed
import uniffi.ferrostar.UserLocation

/**
 * The core's location as an Android fix, so Android's distance and bearing maths apply to it.
 * Course and speed are carried over only when the core knows them.
 */
fun UserLocation.toLocation(): Location = Location("ferrostar").also {
    it.latitude = coordinates.lat
    it.longitude = coordinates.lng
    it.accuracy = horizontalAccuracy.toFloat()
    it.time = timestamp.toEpochMilli()
    courseOverGround?.let { course -> it.bearing = course.degrees.toFloat() }
    speed?.let { s -> it.speed = s.value.toFloat() }
}

/** An Android fix as the core's location; a fix without bearing or speed gives none to the core. */
fun Location.toUserLocation(): UserLocation = UserLocation(
    GeographicCoordinate(latitude, longitude),
    accuracy.toDouble(),
    if (hasBearing()) CourseOverGround(bearing.toInt().mod(360).toUShort(), null) else null,
    Instant.ofEpochMilli(time),
    if (hasSpeed()) Speed(speed.toDouble(), null) else null,
)
