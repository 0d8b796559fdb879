/*
 * Position, heading and timing values shared between threads. volatile makes each field's writes
 * visible across threads, but a group of fields is not updated together atomically.
 */
package app.trip;

public final class SharedState
{
  public volatile double speed;
  public volatile double currentLat;
  public volatile double currentLon;
  public volatile double toLat;
  public volatile double toLon;
  public volatile double heading;
  public volatile double fromLat;
  public volatile double fromLon;
  public volatile long interpolationMs;
  public volatile long fixElapsedMs;
  public volatile boolean routeDirty;
}
