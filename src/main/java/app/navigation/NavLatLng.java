/*
 * Immutable latitude and longitude pair with value equality, a hash that agrees with it, and a
 * readable text form.
 */
package app.navigation;

public final class NavLatLng {

    public final double lat;
    public final double lng;

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public NavLatLng(double d, double d2) {
        this.lat = d;
        this.lng = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavLatLng)) {
            return false;
        }
        NavLatLng vector3 = (NavLatLng) obj;
        // Double.compare treats NaN as equal to NaN, and 0.0 as different from -0.0, unlike ==.
        return Double.compare(this.lat, vector3.lat) == 0 &&
               Double.compare(this.lng, vector3.lng) == 0;
    }

    @Override
    public final int hashCode() {
        // Both hashes come from the same bit patterns that Double.compare uses for equality, so
        // equal points always hash alike; lat is weighted by 31, so swapping lat and lng usually
        // changes the hash.
        return Double.hashCode(this.lng) + Double.hashCode(this.lat) * 31;
    }

    @Override
    public final String toString() {
        // Gives, for example, "NavLatLng(lat=1.5, lng=2.0)".
        StringBuilder sb = new StringBuilder("NavLatLng(lat=");
        sb.append(this.lat);
        sb.append(", lng=");
        sb.append(this.lng);
        sb.append(")");
        return sb.toString();
    }
}
