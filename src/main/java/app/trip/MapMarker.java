/*
 * Value type for a map marker: a position plus a packed color, compared by all three.
 */
package app.trip;

import app.driver.ui.Colors;



public final class MapMarker
{
  public final double latitude;
  public final double longitude;
  public final long color;
  
  public MapMarker(double paramDouble1, double paramDouble2, long paramLong)
  {
    latitude = paramDouble1;
    longitude = paramDouble2;
    color = paramLong;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof MapMarker)) {
      return false;
    }
    MapMarker other = (MapMarker)paramObject;
    if (Double.compare(latitude, other.latitude) != 0) {
      return false;
    }
    if (Double.compare(longitude, other.longitude) != 0) {
      return false;
    }
    // After both coordinates match under Double.compare, the colors are compared through
    // Colors.colorEquals rather than by ==.
    return Colors.colorEquals(color, other.color);
  }
  
  @Override
  public final int hashCode()
  {
    // The hash is (h(lat) * 31 + h(lng)) * 31 + h(color), folding the three fields in declaration
    // order.
    int hash = (Double.hashCode(latitude) * 31 + Double.hashCode(longitude)) * 31;
    return Long.hashCode(color) + hash;
  }
  
  @Override
  public final String toString() {
    String colorStr = Colors.toColorString(color);
    return "MapMarker(lat=" + latitude + ", lng=" + longitude + ", color=" + colorStr + ")";
  }
}
