package app.trip;

import java.util.List;

import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;

/**
 * Coroutine step that rebuilds the route GeoJSON, stores it as text, and pushes it into the
 * "route-src" map source.
 */
public final class RouteSourceUpdate extends H4.i_2 implements O4.e_2 {

    public final boolean visible;
    public final N.d0_2 routeState;
    public final N.d0_2 heatmapState;
    public final N.d0_2 routeText;
    public final N.d0_2 mapRef;

    public RouteSourceUpdate(boolean visible, N.d0_2 routeState, N.d0_2 heatmapState, N.d0_2 routeText, N.d0_2 mapRef, F4.c_2 completion) {
        super(2, completion);
        this.visible = visible;
        this.routeState = routeState;
        this.heatmapState = heatmapState;
        this.routeText = routeText;
        this.mapRef = mapRef;
    }

    @Override
    public final F4.c_2 create(Object value, F4.c_2 completion) {
        // The value argument is ignored; only the captured fields and the new completion are used.
        return new RouteSourceUpdate(this.visible, this.routeState, this.heatmapState, this.routeText, this.mapRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RouteSourceUpdate) create((Z4.w_2) scope, (F4.c_2) completion)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String bufferFeatures;
        boolean isVisible;
        Source found;
        Source source;
        GeoJsonSource geoJsonSource;
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(result);
        String emptyCollection = "{\"type\":\"FeatureCollection\",\"features\":[]}";
        // With fewer than two route points, no GeoJSON is built and an empty FeatureCollection is
        // used.
        if (((List) this.routeState.getValue()).size() >= 2) {
            isVisible = this.visible;
            bufferFeatures = MapOverlayKt.buildRouteGeoJson(null, null, (List) this.routeState.getValue(), 0, isVisible, ((Boolean) this.heatmapState.getValue()).booleanValue());
        } else {
            isVisible = this.visible;
            bufferFeatures = emptyCollection;
        }
        final N.d0_2 mutableState = this.routeText;
        // The text state is set in both branches; the map source is written only when visible is
        // false.
        if (!isVisible) {
            mutableState.setValue(bufferFeatures);
            org.maplibre.android.maps.Style style = (org.maplibre.android.maps.Style) this.mapRef.getValue();
            // A missing style, a missing source, or a source of another type is skipped; the text
            // state still holds the value.
            if (style != null && (found = style.getSource("route-src")) != null) {
                if (found instanceof GeoJsonSource) {
                    source = found;
                } else {
                    source = null;
                }
                geoJsonSource = (GeoJsonSource) source;
                if (geoJsonSource != null) {
                    // An empty string is replaced by the empty FeatureCollection, so the source
                    // never receives empty text.
                    if (bufferFeatures.length() != 0) {
                        emptyCollection = bufferFeatures;
                    }
                    geoJsonSource.setGeoJson(emptyCollection);
                }
            }
        } else {
            mutableState.setValue(bufferFeatures);
        }
        return B4.B_2.a;
    }
}
