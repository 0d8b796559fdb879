package app.navigation

import android.content.Context
import app.trip.LatLng2

/** The drive screen's route for the current leg, from the navigation core (null when none came back). */
suspend fun fetchNavigationRoute(context: Context, from: LatLng2, to: LatLng2): NavRoute? =
    NavigationService.calculateRoute(context, from.latitude, from.longitude, to.latitude, to.longitude, null)
