package app.navigation2

import uniffi.ferrostar.GeographicCoordinate
import uniffi.ferrostar.TripState

/** Holds the current trip state and the full route geometry. */
data class NavigationState(
    val tripState: TripState = TripState.Idle(null),
    val routeGeometry: List<GeographicCoordinate> = emptyList(),
    val isCalculatingNewRoute: Boolean = false,
)
