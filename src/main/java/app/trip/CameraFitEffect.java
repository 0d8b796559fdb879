/*
 * Coroutine body that moves the map camera while navigating with follow enabled; with no map, no
 * navigation or follow off, it does nothing. It resolves the current position, then gathers that
 * position, the route steps from the current step onward and every marker. If at least two points
 * give bounds whose corners are 180 metres or more apart, the camera animates to fit them.
 * Otherwise it centres on the position at zoom 14.5. Both moves take 650 ms.
 */
package app.trip;

import android.location.Location;

import java.util.List;
import java.util.ListIterator;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public final class CameraFitEffect extends H4.i_2 implements O4.e_2 {

    public final boolean isNavigating;
    /**
     * Its h() gives the current route step index, which is used to trim routeStepsState.
     */
    public final N.i0_2 callbackHolder;
    public final N.d0_2 mapState;
    public final N.d0_2 followEnabled;
    public final SharedState sharedState;
    /**
     * Used for any coordinate that is NaN in sharedState; it may be null.
     */
    public final LatLng2 fallback;
    public final U0.c_2 density;
    /**
     * Added to the bottom padding of both camera moves.
     */
    public final float bottomInset;
    public final N.d0_2 routeStepsState;
    public final List markers;

    public CameraFitEffect(boolean isNavigating, SharedState sharedState, LatLng2 fallback, U0.c_2 density, float bottomInset, N.d0_2 mapState, N.d0_2 followEnabled, N.i0_2 callbackHolder, N.d0_2 routeStepsState, List markers, F4.c_2 completion) {
        super(2, completion);
        this.isNavigating = isNavigating;
        this.sharedState = sharedState;
        this.fallback = fallback;
        this.density = density;
        this.bottomInset = bottomInset;
        this.mapState = mapState;
        this.followEnabled = followEnabled;
        this.callbackHolder = callbackHolder;
        this.routeStepsState = routeStepsState;
        this.markers = markers;
    }

    @Override
    public final F4.c_2 create(Object value, F4.c_2 completion) {
        return new CameraFitEffect(this.isNavigating, this.sharedState, this.fallback, this.density, this.bottomInset, this.mapState, this.followEnabled, this.callbackHolder, this.routeStepsState, this.markers, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs its body once, with the unit value as the resumed
        // result.
        return ((CameraFitEffect) create((Z4.w_2) scope, (F4.c_2) completion)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(result);
        org.maplibre.android.maps.MapLibreMap map = (org.maplibre.android.maps.MapLibreMap) this.mapState.getValue();
        B4.B_2 unit = B4.B_2.a;
        if (map != null) {
            if (this.isNavigating && ((Boolean) this.followEnabled.getValue()).booleanValue()) {
                // A NaN coordinate means no known position; use the fallback location instead.
                Double nonEmptyDouble = new Double(this.sharedState.latitude);
                if (Double.isNaN(nonEmptyDouble.doubleValue())) {
                    nonEmptyDouble = null;
                }
                if (nonEmptyDouble == null) {
                    final LatLng2 fallback = this.fallback;
                    if (fallback != null) {
                        nonEmptyDouble = new Double(fallback.latitude);
                    } else {
                        nonEmptyDouble = null;
                    }
                }
                // Longitude is resolved the same way on its own, so one coordinate can come from
                // sharedState and the other from fallback.
                Double nonEmptyDouble2 = new Double(this.sharedState.longitude);
                if (Double.isNaN(nonEmptyDouble2.doubleValue())) {
                    nonEmptyDouble2 = null;
                }
                if (nonEmptyDouble2 == null) {
                    final LatLng2 fallback = this.fallback;
                    if (fallback != null) {
                        nonEmptyDouble2 = new Double(fallback.longitude);
                    } else {
                        nonEmptyDouble2 = null;
                    }
                }
                int currentIndex = this.callbackHolder.h();
                // For an empty step list lastIndex is -1, so the upper bound given to N2.a_2.t is
                // floored at 0.
                int lastIndex = ((List) this.routeStepsState.getValue()).size() - 1;
                int startIndex = N2.a_2.t(currentIndex, 0, lastIndex < 0 ? 0 : lastIndex);

                Iterable subList;
                // The sublist runs from startIndex to the end; an empty list uses C4.t_2.c instead
                // of calling subList.
                if (!((List) this.routeStepsState.getValue()).isEmpty()) {
                    subList = ((List) this.routeStepsState.getValue()).subList(startIndex, ((List) this.routeStepsState.getValue()).size());
                } else {
                    subList = C4.t_2.c;
                }

                final List markers = this.markers;
                final D4.c_2 listBuilder = Q4.a_2.m();
                // The position is added only when both coordinates resolved, and it goes first,
                // ahead of the steps and markers.
                if (nonEmptyDouble != null && nonEmptyDouble2 != null) {
                    listBuilder.add(new LatLng(nonEmptyDouble.doubleValue(), nonEmptyDouble2.doubleValue()));
                }
                for (LatLng2 latLng2 : (Iterable<LatLng2>) subList) {
                    listBuilder.add(new LatLng(latLng2.latitude, latLng2.longitude));
                }
                for (MapMarker mapMarker : (Iterable<MapMarker>) markers) {
                    listBuilder.add(new LatLng(mapMarker.latitude, mapMarker.longitude));
                }
                D4.c_2 build = Q4.a_2.k(listBuilder);
                // The paddings come from density.V applied to 170, 48 and 56; the bottom one also
                // adds bottomInset.
                int topPadding = (int) this.density.V(170);
                int bottomPadding = (int) (this.density.V(48) + this.bottomInset);
                int sidePadding = (int) this.density.V(56);
                if (build.a() >= 2) {
                    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    final ListIterator listIterator = build.listIterator(0);
                    while (listIterator.hasNext()) {
                        boundsBuilder.include((LatLng) listIterator.next());
                    }
                    final LatLngBounds bounds = boundsBuilder.build();
                    final float[] distance = new float[1];
                    // distanceBetween writes the metres between the south-west and north-east
                    // corners, the bounds diagonal, into distance[0].
                    Location.distanceBetween(bounds.latitudeSouth, bounds.longitudeWest, bounds.latitudeNorth, bounds.longitudeEast, distance);
                    // Fit the camera to all points only when they are spread far enough apart.
                    if (distance[0] >= 180.0f) {
                        // Bearing and tilt are 0, and left and right both use sidePadding. For
                        // example, points 120 m apart fail the 180 m test and fall through to
                        // centring on the position.
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0.0, 0.0, sidePadding, topPadding, sidePadding, bottomPadding), 650);
                        return unit;
                    }
                }

                double doubleValue;
                // With no latitude from either source, the method returns and leaves the camera
                // unchanged.
                if (nonEmptyDouble != null) {
                    doubleValue = nonEmptyDouble.doubleValue();
                } else {
                    final LatLng2 fallback = this.fallback;
                    Double fallbackLatitude;
                    if (fallback != null) {
                        fallbackLatitude = new Double(fallback.latitude);
                    } else {
                        fallbackLatitude = null;
                    }
                    if (fallbackLatitude == null) {
                        return unit;
                    }
                    doubleValue = fallbackLatitude.doubleValue();
                }

                double doubleValue2;
                if (nonEmptyDouble2 != null) {
                    doubleValue2 = nonEmptyDouble2.doubleValue();
                } else {
                    final LatLng2 fallback = this.fallback;
                    Double fallbackLongitude;
                    if (fallback != null) {
                        fallbackLongitude = new Double(fallback.longitude);
                    } else {
                        fallbackLongitude = null;
                    }
                    if (fallbackLongitude == null) {
                        return unit;
                    }
                    doubleValue2 = fallbackLongitude.doubleValue();
                }

                LatLng target = new LatLng(doubleValue, doubleValue2);
                double tilt = Y.c_2.n(0.0, 60.0);
                // The padding order is left, top, right, bottom, so the centre shifts for
                // topPadding and bottomInset but not sideways.
                double[] padding = {0.0, topPadding, 0.0, this.bottomInset};

                // Zoom is 14.5 and bearing is 0.
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 14.5, tilt, 0.0, padding)), 650);
            }
        }
        return unit;
    }
}
