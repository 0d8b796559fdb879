/*
 * Bundles the heatmap state and its text state with an N.i0_2 layer state; it only stores the
 * three references.
 */
package app.trip;

public final class HeatmapState {
    public final N.d0_2 heatmapState;
    public final N.d0_2 heatmapText;
    public final N.i0_2 layerState;

    public HeatmapState(N.d0_2 heatmapState, N.d0_2 heatmapText, N.i0_2 layerState) {
        this.heatmapState = heatmapState;
        this.heatmapText = heatmapText;
        this.layerState = layerState;
    }
}
