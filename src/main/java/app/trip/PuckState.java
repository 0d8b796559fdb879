/*
 * Bundles the puck visibility and location states with an N.i0_2 layer state; it only stores the
 * three references.
 */
package app.trip;

public final class PuckState {
    public final N.d0_2 visibleState;
    public final N.d0_2 locationState;
    public final N.i0_2 layerState;

    public PuckState(N.d0_2 visibleState, N.d0_2 locationState, N.i0_2 layerState) {
        this.visibleState = visibleState;
        this.locationState = locationState;
        this.layerState = layerState;
    }
}
