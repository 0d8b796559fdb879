/*
 * Captures the five values and change mask of a drawTripStats call so that invoke can run it again
 * with the Composer it is passed.
 */
package app.trip;

import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.ContentFunction;
import app.driver.compose.Function2;
import app.driver.coroutines.Unit;

public final class IntervalHandler
  implements Function2
{
  public final long $delayMillis;
  public final String $startId;
  public final int $endId;
  public final double $timeoutMs;
  public final ContentFunction $content;
  public final int $$changedBits;
  
  public IntervalHandler(long paramLong, String paramString, int paramInt, double paramDouble, ContentFunction paramContentFunction, int paramInt1)
  {
    $delayMillis = paramLong;
    $startId = paramString;
    $endId = paramInt;
    $timeoutMs = paramDouble;
    $content = paramContentFunction;
    $$changedBits = paramInt1;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Composer localComposer = (Composer)paramObject1;
    // The values go out in constructor order, and the mask gains its lowest bit before
    // updateChangedFlags, so a stored 2 becomes 3. The second invoke argument is not read.
    RouteDrawKt.drawTripStats($delayMillis, $startId, $endId, $timeoutMs, $content, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
    return Unit.INSTANCE;
  }
}
