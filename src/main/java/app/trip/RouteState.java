/*
 * Bundles the route state and its text state with an N.i0_2 layer state; it only stores the three
 * references.
 */
package app.trip;

public final class RouteState {
    public final N.d0_2 routeState;
    public final N.d0_2 routeText;
    public final N.i0_2 layerState;

    public RouteState(N.d0_2 routeState, N.d0_2 routeText, N.i0_2 layerState) {
        this.routeState = routeState;
        this.routeText = routeText;
        this.layerState = layerState;
    }
}
