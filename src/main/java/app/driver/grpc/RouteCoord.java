/*
 * Immutable latitude and longitude pair with value equality, so equal coordinates act as one key
 * in hash-based collections.
 */
package app.driver.grpc;

public final class RouteCoord {
    public final double lat;
    public final double lng;

    public RouteCoord(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RouteCoord)) {
            return false;
        }
        RouteCoord routeCoord = (RouteCoord) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with Double.hashCode below.
        return Double.compare(this.lat, routeCoord.lat) == 0 && Double.compare(this.lng, routeCoord.lng) == 0;
    }

    @Override
    public final int hashCode() {
        // Same as 31 * hash(lat) + hash(lng), so swapping lat and lng usually gives a different
        // hash.
        return Double.hashCode(this.lng) + (Double.hashCode(this.lat) * 31);
    }

    @Override
    public final String toString() {
        return "RouteCoord(lat=" + this.lat + ", lng=" + this.lng + ")";
    }
}
