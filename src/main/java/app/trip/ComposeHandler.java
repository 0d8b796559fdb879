/*
 * Captures the arguments and change mask of one ToggleChip call so that invoke can replay it with
 * whatever Composer it is given, and returns Unit.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.Function2;
import app.driver.coroutines.Unit;

public final class ComposeHandler
  implements Function2
{
  public final boolean $enabled;
  public final String $label;
  public final ActionCallback $onClick;
  public final boolean $selected;
  public final boolean $value;
  public final int $$changedBits;
  
  public ComposeHandler(boolean paramBoolean1, String paramString, ActionCallback paramActionCallback, boolean paramBoolean2, boolean paramBoolean3, int paramInt)
  {
    $enabled = paramBoolean1;
    $label = paramString;
    $onClick = paramActionCallback;
    $selected = paramBoolean2;
    $value = paramBoolean3;
    $$changedBits = paramInt;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Composer localComposer = (Composer)paramObject1;
    boolean bool0 = $enabled;
    String str = $label;
    ActionCallback localActionCallback = $onClick;
    boolean bool1 = $selected;
    boolean bool2 = $value;
    // Only the first invoke argument is used, as the Composer. The five captured values go through
    // unchanged, and the mask gains its lowest bit before updateChangedFlags, so a stored 4 is
    // passed on as 5.
    TripUiKt.ToggleChip(bool0, str, localActionCallback, bool1, bool2, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
    return Unit.INSTANCE;
  }
}
