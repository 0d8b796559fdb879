/*
 * Stores the arguments of an IconButton call, with both bit masks, so invoke can replay it later
 * against the Composer it receives.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.Function2;
import app.driver.compose.IconImage;
import app.driver.coroutines.Unit;

public final class ComposeModifierHandler
  implements Function2
{
  public final IconImage $icon;
  public final ActionCallback $onClick;
  public final long $duration;
  public final boolean $enabled;
  public final boolean $selected;
  public final int $$changedBits;
  /**
   * Handed to IconButton as its last argument exactly as stored. The change mask is treated
   * differently: it gets its lowest bit set and passes through updateChangedFlags first.
   */
  public final int $$default;
  
  public ComposeModifierHandler(IconImage paramIconImage, ActionCallback paramActionCallback, long paramLong, boolean paramBoolean1, boolean paramBoolean2, int paramInt1, int paramInt2)
  {
    $icon = paramIconImage;
    $onClick = paramActionCallback;
    $duration = paramLong;
    $enabled = paramBoolean1;
    $selected = paramBoolean2;
    $$changedBits = paramInt1;
    $$default = paramInt2;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Composer localComposer = (Composer)paramObject1;
    IconImage localIconImage = $icon;
    ActionCallback localActionCallback = $onClick;
    long l = $duration;
    boolean bool1 = $enabled;
    boolean bool2 = $selected;
    int i = $$default;
    // The duration, enabled and selected values are passed in the order they are held, between the
    // click callback and the Composer.
    TripUiKt.IconButton(localIconImage, localActionCallback, l, bool1, bool2, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1), i);
    return Unit.INSTANCE;
  }
}
