package app.reroute

import app.navigation2.NavManager
import uniffi.ferrostar.Route

/**
 * Takes over the routes a reroute brought when one is set on NavManager.rerouteFallback: the
 * first (fastest, as RouteTrafficInterceptor orders them) becomes the route followed.
 */
class RerouteCoordinator {
    companion object {
        fun applyRoutes(manager: NavManager, routes: List<Route>) {
            routes.firstOrNull()?.let { manager.setRoute(it, null) }
        }
    }
}
