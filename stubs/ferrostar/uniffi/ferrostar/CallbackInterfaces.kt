// Stand-in of the ferrostar core: the interfaces that either side may implement (route request
// generation, response parsing, deviation detection, session observers and caches), the
// library-owned implementations of them, and the vtable slot types the bindings declare.
package uniffi.ferrostar

import com.sun.jna.Callback
import com.sun.jna.Pointer

/** Builds the HTTP request for a route from the user's location to the waypoints. */
interface RouteRequestGenerator {
    fun generateRequest(userLocation: UserLocation, waypoints: List<Waypoint>): RouteRequest
}

/** Turns a routing server's response body into routes. */
interface RouteResponseParser {
    fun parseResponse(response: ByteArray): List<Route>
}

/** Decides whether the user has left the route, replacing the built-in threshold check. */
interface RouteDeviationDetector {
    fun checkRouteDeviation(location: UserLocation, route: Route, currentRouteStep: RouteStep): RouteDeviation
}

/** Told about every state a navigation session produces. */
interface NavigationObserver {
    fun onGetInitialState(navState: NavState)
    fun onUserLocationUpdate(location: UserLocation, navState: NavState)
    fun onAdvanceToNextStep(navState: NavState)
    fun onRouteAvailable(route: Route)
}

/** Somewhere to keep one saved session between app launches. */
interface NavigationCache {
    fun save(record: ByteArray)
    fun load(): ByteArray?
    fun delete()
}

/** A generator the library owns, such as the Valhalla one. */
class RouteRequestGeneratorImpl(withHandle: UniffiWithHandle, handle: Long) : UniffiObject(withHandle, handle), RouteRequestGenerator {
    override fun generateRequest(userLocation: UserLocation, waypoints: List<Waypoint>): RouteRequest =
        core<RouteRequestGenerator>().generateRequest(userLocation, waypoints)
}

/** A parser the library owns, such as the OSRM one. */
class RouteResponseParserImpl(withHandle: UniffiWithHandle, handle: Long) : UniffiObject(withHandle, handle), RouteResponseParser {
    override fun parseResponse(response: ByteArray): List<Route> = core<RouteResponseParser>().parseResponse(response)
}

class RouteDeviationDetectorImpl(withHandle: UniffiWithHandle, handle: Long) : UniffiObject(withHandle, handle), RouteDeviationDetector {
    override fun checkRouteDeviation(location: UserLocation, route: Route, currentRouteStep: RouteStep): RouteDeviation =
        core<RouteDeviationDetector>().checkRouteDeviation(location, route, currentRouteStep)
}

/** A Valhalla request generator owned by the library. */
fun createValhallaRequestGenerator(endpointUrl: String, profile: String, optionsJson: String?): RouteRequestGenerator =
    RouteRequestGeneratorImpl(UniffiWithHandle, UniffiLib.insert(ValhallaRequestGenerator(endpointUrl, profile, optionsJson)))

/** An OSRM response parser owned by the library; [polylinePrecision] is 6 for Valhalla. */
fun createOsrmResponseParser(polylinePrecision: UInt): RouteResponseParser =
    RouteResponseParserImpl(UniffiWithHandle, UniffiLib.insert(OsrmResponseParser(polylinePrecision.toInt())))

// Vtable slots: each takes the object's handle, its arguments lowered, where to put the result
// and the call status.
interface UniffiCallbackInterfaceNavigationCacheMethod0 : Callback {
    fun callback(uniffiHandle: Long, record: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigationCacheMethod1 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigationCacheMethod2 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigationObserverMethod0 : Callback {
    fun callback(uniffiHandle: Long, navState: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigationObserverMethod1 : Callback {
    fun callback(uniffiHandle: Long, location: RustBuffer.ByValue, navState: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigationObserverMethod2 : Callback {
    fun callback(uniffiHandle: Long, navState: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigationObserverMethod3 : Callback {
    fun callback(uniffiHandle: Long, route: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigatorMethod0 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigatorMethod1 : Callback {
    fun callback(uniffiHandle: Long, location: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigatorMethod2 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceNavigatorMethod3 : Callback {
    fun callback(uniffiHandle: Long, location: RustBuffer.ByValue, state: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceRouteDeviationDetectorMethod0 : Callback {
    fun callback(uniffiHandle: Long, location: RustBuffer.ByValue, route: RustBuffer.ByValue, currentRouteStep: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceRouteRequestGeneratorMethod0 : Callback {
    fun callback(uniffiHandle: Long, userLocation: RustBuffer.ByValue, waypoints: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceRouteResponseParserMethod0 : Callback {
    fun callback(uniffiHandle: Long, response: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceStepAdvanceConditionMethod0 : Callback {
    fun callback(uniffiHandle: Long, userLocation: RustBuffer.ByValue, currentStep: RustBuffer.ByValue, nextStep: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}
interface UniffiCallbackInterfaceStepAdvanceConditionMethod1 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
