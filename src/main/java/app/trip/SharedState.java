package app.trip;

/**
 * Each field is volatile on its own. Reading several fields in a row gives no consistent snapshot
 * if a writer is partway through an update.
 */
public final class SharedState
{
  public volatile double sourceAccuracy;
  public volatile double sourceAltitude;
  public volatile double sourceBearing;
  public volatile double sourceLatitude;
  public volatile double sourceLongitude;
  public volatile double sourcePitch;
  public volatile double sourceTilt;
  public volatile double sourceZoom;
  public volatile long sourceElapsed;
  public volatile long sourceTimestamp;
  public volatile boolean sourceValid;
}
