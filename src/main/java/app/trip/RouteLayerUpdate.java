/*
 * Re-invokes the composable MapOverlayKt.RouteMap with the ten arguments captured at creation,
 * plus the composer it is given and the stored changed flags.
 */
package app.trip;

import app.navigation.NavProgress;

import java.util.List;

public final class RouteLayerUpdate implements O4.e_2 {

    public final List markers;
    public final LatLng2 origin;
    public final LatLng2 destination;
    public final List routePoints;
    public final boolean isPreview;
    public final boolean isFollowing;
    public final boolean isNight;
    public final String routeText;
    public final NavProgress navProgress;
    public final int selectedIndex;
    /**
     * Flags captured from the original call; invoke sets their lowest bit before each re-run.
     */
    public final int changed;

    public RouteLayerUpdate(List markers, LatLng2 origin, LatLng2 destination, List routePoints, boolean isPreview, boolean isFollowing, boolean isNight, String routeText, NavProgress navProgress, int selectedIndex, int changed) {
        this.markers = markers;
        this.origin = origin;
        this.destination = destination;
        this.routePoints = routePoints;
        this.isPreview = isPreview;
        this.isFollowing = isFollowing;
        this.isNight = isNight;
        this.routeText = routeText;
        this.navProgress = navProgress;
        this.selectedIndex = selectedIndex;
        this.changed = changed;
    }

    /**
     * composer is cast to N.r_2. The flags come from the captured changed value, not from the
     * second argument, and are passed through N.y_2.C.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        MapOverlayKt.RouteMap(this.markers, this.origin, this.destination, this.routePoints, this.isPreview, this.isFollowing, this.isNight, this.routeText, this.navProgress, this.selectedIndex, (N.r_2) composer, N.y_2.C(this.changed | 1));
        return B4.B_2.a;
    }
}
