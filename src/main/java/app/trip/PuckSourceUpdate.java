/*
 * Coroutine body that writes the position puck as GeoJSON. When visible is false and a location is
 * known, it builds a feature from latitude, longitude and the current bearing and stores it in
 * puckJson. If the style in mapRef also has a GeoJsonSource named puck-src, the feature becomes
 * that source's data. In every other case it changes nothing.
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

public final class PuckSourceUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The update runs only while this is false.
     */
    public final boolean visible;
    public final LatLng2 location;
    /**
     * Must hold a Number; it is read as a float when the body runs, not at creation.
     */
    public final MutableState bearingState;
    public final MutableState puckJson;
    public final MutableState mapRef;

    public PuckSourceUpdate(boolean visible, LatLng2 location, MutableState bearingState, MutableState puckJson, MutableState mapRef, Continuation completion) {
        super(2, completion);
        this.visible = visible;
        this.location = location;
        this.bearingState = bearingState;
        this.puckJson = puckJson;
        this.mapRef = mapRef;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies all captured values into a new instance. visible and location are fixed at
        // creation, while the states are read when the body runs.
        return new PuckSourceUpdate(this.visible, this.location, this.bearingState, this.puckJson, this.mapRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PuckSourceUpdate) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Source found;
        Source source;
        GeoJsonSource geoJsonSource;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (!this.visible) {
            LatLng2 latLng2 = this.location;
            // A null location leaves both puckJson and the map source unchanged.
            if (latLng2 != null) {
                float floatValue = ((Number) this.bearingState.getValue()).floatValue();
                String emptyCollection = "{\"type\":\"FeatureCollection\",\"features\":[]}";
                String bearingFeatureJson = MapOverlayKt.toBearingFeatureJson(latLng2.latitude, latLng2.longitude, floatValue);
                // The text is stored before the source lookup, so it is kept even before the style
                // loads.
                this.puckJson.setValue(bearingFeatureJson);
                org.maplibre.android.maps.Style style = (org.maplibre.android.maps.Style) this.mapRef.getValue();
                if (style != null && (found = style.getSource("puck-src")) != null) {
                    if (found instanceof GeoJsonSource) {
                        source = found;
                    } else {
                        source = null;
                    }
                    geoJsonSource = (GeoJsonSource) source;
                    if (geoJsonSource != null) {
                        // An empty result is sent as the empty FeatureCollection instead, while
                        // puckJson keeps the raw string.
                        if (bearingFeatureJson.length() != 0) {
                            emptyCollection = bearingFeatureJson;
                        }
                        geoJsonSource.setGeoJson(emptyCollection);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
