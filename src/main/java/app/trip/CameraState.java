/*
 * Bundles two N.d0_2 states for the camera and follow flag with an N.i0_2 layer state; it only
 * stores the three references.
 */
package app.trip;

public final class CameraState {
    public final N.d0_2 cameraState;
    public final N.d0_2 followState;
    public final N.i0_2 layerState;

    public CameraState(N.d0_2 cameraState, N.d0_2 followState, N.i0_2 layerState) {
        this.cameraState = cameraState;
        this.followState = followState;
        this.layerState = layerState;
    }
}
