/*
 * Immutable latitude and longitude pair with value equality.
 */
package app.trip;

public final class LatLng2
{
  public final double latitude;
  public final double longitude;

  public LatLng2(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LatLng2)) return false;
    LatLng2 that = (LatLng2) o;
    // Using Double.compare instead of == makes NaN equal to NaN and tells 0.0 apart from -0.0.
    // This matches Double.hashCode, so equal points always hash alike.
    if (Double.compare(latitude, that.latitude) != 0) return false;
    return Double.compare(longitude, that.longitude) == 0;
  }

  @Override
  public final int hashCode() {
    int result = Double.hashCode(latitude);
    result = 31 * result + Double.hashCode(longitude);
    return result;
  }

  @Override
  public final String toString() {
    return "LatLng(latitude=" + latitude + ", longitude=" + longitude + ")";
  }
}
