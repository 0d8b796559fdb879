package app.trip;

import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;

/**
 * Coroutine step that writes the location puck with its bearing to text state and to the
 * "puck-src" map source.
 */
public final class PuckSourceUpdate extends H4.i_2 implements O4.e_2 {

    public final boolean visible;
    public final LatLng2 location;
    public final N.d0_2 bearingState;
    public final N.d0_2 puckJson;
    public final N.d0_2 mapRef;

    public PuckSourceUpdate(boolean visible, LatLng2 location, N.d0_2 bearingState, N.d0_2 puckJson, N.d0_2 mapRef, F4.c_2 completion) {
        super(2, completion);
        this.visible = visible;
        this.location = location;
        this.bearingState = bearingState;
        this.puckJson = puckJson;
        this.mapRef = mapRef;
    }

    @Override
    public final F4.c_2 create(Object value, F4.c_2 completion) {
        return new PuckSourceUpdate(this.visible, this.location, this.bearingState, this.puckJson, this.mapRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PuckSourceUpdate) create((Z4.w_2) scope, (F4.c_2) completion)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Source found;
        Source source;
        GeoJsonSource geoJsonSource;
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(result);
        // Runs only when visible is false and a location exists; otherwise puckJson keeps its
        // previous value.
        if (!this.visible) {
            LatLng2 latLng2 = this.location;
            if (latLng2 != null) {
                // The bearing is read from state when the step runs, not when it is created.
                float floatValue = ((Number) this.bearingState.getValue()).floatValue();
                String emptyCollection = "{\"type\":\"FeatureCollection\",\"features\":[]}";
                String bearingFeatureJson = MapOverlayKt.toBearingFeatureJson(latLng2.latitude, latLng2.longitude, floatValue);
                this.puckJson.setValue(bearingFeatureJson);
                org.maplibre.android.maps.Style style = (org.maplibre.android.maps.Style) this.mapRef.getValue();
                // Without a style or a GeoJsonSource named puck-src, only puckJson is updated.
                if (style != null && (found = style.getSource("puck-src")) != null) {
                    if (found instanceof GeoJsonSource) {
                        source = found;
                    } else {
                        source = null;
                    }
                    geoJsonSource = (GeoJsonSource) source;
                    if (geoJsonSource != null) {
                        // An empty feature string falls back to an empty FeatureCollection.
                        if (bearingFeatureJson.length() != 0) {
                            emptyCollection = bearingFeatureJson;
                        }
                        geoJsonSource.setGeoJson(emptyCollection);
                    }
                }
            }
        }
        return B4.B_2.a;
    }
}
