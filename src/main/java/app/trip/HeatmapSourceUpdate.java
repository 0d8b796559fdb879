package app.trip;

import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;

/**
 * Coroutine step that stores the heatmap GeoJSON as text and pushes it into the "heatmap-src" map
 * source.
 */
public final class HeatmapSourceUpdate extends H4.i_2 implements O4.e_2 {

    public final String heatmapJson;
    public final N.d0_2 heatmapText;
    public final N.d0_2 mapRef;

    public HeatmapSourceUpdate(String heatmapJson, N.d0_2 heatmapText, N.d0_2 mapRef, F4.c_2 completion) {
        super(2, completion);
        this.heatmapJson = heatmapJson;
        this.heatmapText = heatmapText;
        this.mapRef = mapRef;
    }

    @Override
    public final F4.c_2 create(Object value, F4.c_2 completion) {
        return new HeatmapSourceUpdate(this.heatmapJson, this.heatmapText, this.mapRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HeatmapSourceUpdate) create((Z4.w_2) scope, (F4.c_2) completion)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Source found;
        Source source;
        GeoJsonSource geoJsonSource;
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(result);
        String emptyCollection = "{\"type\":\"FeatureCollection\",\"features\":[]}";
        String json = this.heatmapJson;
        // Null input becomes an empty FeatureCollection, which is stored in the text state as
        // well.
        if (json == null) {
            json = emptyCollection;
        }
        this.heatmapText.setValue(json);
        org.maplibre.android.maps.I style = (org.maplibre.android.maps.I) this.mapRef.getValue();
        // Without a style or a GeoJsonSource of that name, only the text state changes.
        if (style != null && (found = style.h("heatmap-src")) != null) {
            if (found instanceof GeoJsonSource) {
                source = found;
            } else {
                source = null;
            }
            geoJsonSource = (GeoJsonSource) source;
            if (geoJsonSource != null) {
                // An empty string is also replaced, so the source always receives a
                // FeatureCollection text.
                if (json.length() != 0) {
                    emptyCollection = json;
                }
                geoJsonSource.a(emptyCollection);
            }
        }
        return B4.B_2.a;
    }
}
