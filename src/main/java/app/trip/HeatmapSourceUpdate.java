/*
 * Coroutine body that publishes heatmap GeoJSON. It records the text in heatmapText, and when the
 * style held in mapRef has a GeoJsonSource named heatmap-src, it writes the same data there. A
 * null heatmapJson becomes an empty FeatureCollection. If no style is loaded, or the source is
 * missing or of another type, only the text state changes.
 */
package app.trip;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;

public final class HeatmapSourceUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String heatmapJson;
    public final MutableState heatmapText;
    public final MutableState mapRef;

    public HeatmapSourceUpdate(String heatmapJson, MutableState heatmapText, MutableState mapRef, Continuation completion) {
        super(2, completion);
        this.heatmapJson = heatmapJson;
        this.heatmapText = heatmapText;
        this.mapRef = mapRef;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the captured JSON and both states into a new instance for the given completion.
        return new HeatmapSourceUpdate(this.heatmapJson, this.heatmapText, this.mapRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HeatmapSourceUpdate) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Source found;
        Source source;
        GeoJsonSource geoJsonSource;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String emptyCollection = "{\"type\":\"FeatureCollection\",\"features\":[]}";
        String json = this.heatmapJson;
        // A null input is replaced with an empty collection before anything is stored.
        if (json == null) {
            json = emptyCollection;
        }
        // The text is stored before the source lookup, so it is kept even when no style is loaded
        // yet.
        this.heatmapText.setValue(json);
        org.maplibre.android.maps.Style style = (org.maplibre.android.maps.Style) this.mapRef.getValue();
        if (style != null && (found = style.getSource("heatmap-src")) != null) {
            if (found instanceof GeoJsonSource) {
                source = found;
            } else {
                source = null;
            }
            geoJsonSource = (GeoJsonSource) source;
            if (geoJsonSource != null) {
                // An empty string is not valid GeoJSON, so the source gets the empty collection
                // instead while heatmapText keeps the empty string. For example, json "" stores ""
                // but sends the empty FeatureCollection.
                if (json.length() != 0) {
                    emptyCollection = json;
                }
                geoJsonSource.setGeoJson(emptyCollection);
            }
        }
        return Unit.INSTANCE;
    }
}
