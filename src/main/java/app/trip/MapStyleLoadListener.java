/*
 * On each camera move start it checks the reason and, for reason 1 only, calls
 * MapOverlayKt.toggleAndIncrement on its three states.
 */
package app.trip;

public final class MapStyleLoadListener implements org.maplibre.android.maps.MapLibreMap.OnCameraMoveStartedListener {
    public final N.d0_2 routeText;
    public final N.d0_2 heatmapText;
    public final N.i0_2 layerState;

    public MapStyleLoadListener(N.d0_2 routeText, N.d0_2 heatmapText, N.i0_2 layerState) {
        this.routeText = routeText;
        this.heatmapText = heatmapText;
        this.layerState = layerState;
    }

    @Override
    public final void onCameraMoveStarted(int change) {
        // 1 is MapLibre's REASON_API_GESTURE, a move begun by a user gesture.
        if (change == 1) {
            MapOverlayKt.toggleAndIncrement(this.routeText, this.heatmapText, this.layerState);
        }
    }
}
