/*
 * Holds the arguments of one button call so it can be replayed with a new Composer. invoke picks
 * ActionButton when the id is 0 and HoldToConfirmButton for any other id, and passes the same six
 * values to either one.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.Function2;
import app.driver.compose.Modifier2;
import app.driver.coroutines.Unit;

public final class ComposeCallAdapter
  implements Function2
{
  public final int $classId;
  public final String $text;
  public final long $buttonDurationMillis;
  public final boolean $enabled;
  public final ActionCallback $action;
  public final Modifier2 $modifier;
  public final boolean $outlined;
  public final int $$changedBits;
  
  /**
   * The selector id is the last constructor argument and the change mask is the one before it, so
   * swapping them would pick the wrong button.
   */
  public ComposeCallAdapter(String paramString, long paramLong, boolean paramBoolean1, ActionCallback paramActionCallback, Modifier2 paramModifier2, boolean paramBoolean2, int paramInt1, int paramInt2)
  {
    $classId = paramInt2;
    $text = paramString;
    $buttonDurationMillis = paramLong;
    $enabled = paramBoolean1;
    $action = paramActionCallback;
    $modifier = paramModifier2;
    $outlined = paramBoolean2;
    $$changedBits = paramInt1;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Composer localComposer = (Composer)paramObject1;
    switch ($classId)
    {
    case 0: 
      // ORing 0x1 sets the lowest bit of the saved mask before updateChangedFlags, so 6 becomes 7.
      // The second invoke argument is never read.
      TripUiKt.ActionButton($text, $buttonDurationMillis, $enabled, $action, $modifier, $outlined, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
      return Unit.INSTANCE;
    default: 
      TripUiKt.HoldToConfirmButton($text, $buttonDurationMillis, $enabled, $action, $modifier, $outlined, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
      return Unit.INSTANCE;
    }
  }
}
