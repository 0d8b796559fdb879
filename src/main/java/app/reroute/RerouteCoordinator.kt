package app.reroute

import app.navigation.NavigationManager
import app.navigation2.NavManager
import uniffi.ferrostar.Route

/**
 * Takes over the routes a reroute brought when one is set on NavManager.rerouteFallback: the
 * first (fastest, as RouteTrafficInterceptor orders them) becomes the route followed.
 */
class RerouteCoordinator {
    companion object {
        fun applyRoutes(manager: NavManager, routes: List<Route>) {
            routes.firstOrNull()?.let {
                manager.setRoute(it, null)
                // Handed on as NavigationManager.requestRoute hands on a route it sets, so the
                // reroute report carries the new route.
                NavigationManager.onStateUpdate?.invoke(with(NavigationManager) { it.toRouteSummary() })
            }
        }
    }
}
