/*
 * Coroutine body that turns the route point list into GeoJSON and publishes it. With two or more
 * points it builds the features through MapOverlayKt.buildRouteGeoJson, using the navigating and
 * previewing flags. Fewer points give an empty FeatureCollection. routeText receives the result in
 * every case, and it may also be pushed to the route-src source of the style in mapRef.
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
import java.util.List;

import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;

public final class RouteSourceUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean navigating;
    /**
     * Must hold a List of route points; it is read when the body runs, not at creation.
     */
    public final MutableState routeState;
    /**
     * Must hold a Boolean, which is passed to the route builder as its last argument.
     */
    public final MutableState previewingState;
    public final MutableState routeText;
    public final MutableState mapRef;

    public RouteSourceUpdate(boolean navigating, MutableState routeState, MutableState previewingState, MutableState routeText, MutableState mapRef, Continuation completion) {
        super(2, completion);
        this.navigating = navigating;
        this.routeState = routeState;
        this.previewingState = previewingState;
        this.routeText = routeText;
        this.mapRef = mapRef;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RouteSourceUpdate(this.navigating, this.routeState, this.previewingState, this.routeText, this.mapRef, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RouteSourceUpdate) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String bufferFeatures;
        boolean isNavigating;
        Source found;
        Source source;
        GeoJsonSource geoJsonSource;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String emptyCollection = "{\"type\":\"FeatureCollection\",\"features\":[]}";
        // A line needs at least two points. For example, a one-point route yields the empty
        // FeatureCollection and, when not navigating, clears the drawn route.
        if (((List) this.routeState.getValue()).size() >= 2) {
            isNavigating = this.navigating;
            // navigating is fixed at creation, while the route and previewing flag are read from
            // their states now.
            bufferFeatures = MapOverlayKt.buildRouteGeoJson(null, null, (List) this.routeState.getValue(), 0, isNavigating, ((Boolean) this.previewingState.getValue()).booleanValue());
        } else {
            isNavigating = this.navigating;
            bufferFeatures = emptyCollection;
        }
        final MutableState mutableState = this.routeText;
        // The text state is set in both branches; the map source is written only when navigating is
        // false, as while navigating the camera follow loop writes the route trimmed at the driver.
        if (!isNavigating) {
            mutableState.setValue(bufferFeatures);
            org.maplibre.android.maps.Style style = (org.maplibre.android.maps.Style) this.mapRef.getValue();
            // With no style, no route-src source or a source of another type, only routeText is
            // updated.
            if (style != null && (found = style.getSource("route-src")) != null) {
                if (found instanceof GeoJsonSource) {
                    source = found;
                } else {
                    source = null;
                }
                geoJsonSource = (GeoJsonSource) source;
                if (geoJsonSource != null) {
                    // An empty builder result is sent as the empty FeatureCollection, while
                    // routeText keeps the raw string.
                    if (bufferFeatures.length() != 0) {
                        emptyCollection = bufferFeatures;
                    }
                    geoJsonSource.setGeoJson(emptyCollection);
                }
            }
        } else {
            mutableState.setValue(bufferFeatures);
        }
        return Unit.INSTANCE;
    }
}
