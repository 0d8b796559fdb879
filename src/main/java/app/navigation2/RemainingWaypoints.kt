/*
 * Holds a trip's remaining waypoints for a reroute request.
 */
package app.navigation2

import uniffi.ferrostar.Waypoint

class RemainingWaypoints(val waypoints: List<Waypoint>)
