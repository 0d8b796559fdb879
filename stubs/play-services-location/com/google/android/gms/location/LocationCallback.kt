// Stand-in for Play services location: see Priority.kt.
package com.google.android.gms.location

import android.location.Location

/** Receives the fixes of a FusedLocationProviderClient.requestLocationUpdates. */
abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}

/** One delivery of fixes, oldest first. */
class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}
