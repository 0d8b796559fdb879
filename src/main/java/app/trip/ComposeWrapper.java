/*
 * Keeps the full argument list of one TripCard call, twenty-six values plus three change masks, so
 * the card can be drawn again by invoking this object with a Composer. The constructor takes the
 * values in the order the fields are declared, and invoke forwards them in that same order. Adding
 * or moving a TripCard parameter therefore means changing the constructor, the fields and the
 * forwarded call together, or values of the same type will silently land in the wrong slot.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.ContentFunction;
import app.driver.compose.Function2;
import app.driver.coroutines.Unit;

public final class ComposeWrapper
  implements Function2
{
  public final String $title;
  public final double $amount;
  public final String $labels;
  public final String $initialCenter;
  public final String $description;
  public final double $distance;
  public final double $duration;
  public final int $count;
  public final String $tooltipText;
  public final BaseContext $backStack;
  public final boolean $enabled;
  public final boolean $allowMultipleSelection;
  public final boolean $animateSelection;
  public final ActionCallback $onCancel;
  /**
   * The boxed popular count and rating may hold null. They are forwarded as they are, and no
   * default is filled in here.
   */
  public final Long $popularCount;
  public final Double $rating;
  public final ActionCallback $onChange;
  public final ActionCallback $onChangeBegin;
  public final ActionCallback $onChangeEnd;
  public final ActionCallback $onDrag;
  public final ActionCallback $onDragBegin;
  public final ActionCallback $onDragEnd;
  public final ContentFunction $content;
  public final boolean $mapAvailable;
  public final String $statusText;
  public final String $actionText;
  /**
   * The three masks keep this order and reach TripCard in the same order, after all the value
   * arguments.
   */
  public final int $$changedBits;
  public final int $$changedBits1;
  public final int $$changedBits2;
  
  public ComposeWrapper(String paramString1, double paramDouble, String paramString2, String paramString3, String paramString4, double paramDouble1, double paramDouble2, int paramInt1, String paramString5, BaseContext paramBaseContext, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, ActionCallback paramActionCallback1, Long paramLong, Double paramDouble3, ActionCallback paramActionCallback2, ActionCallback paramActionCallback3, ActionCallback paramActionCallback4, ActionCallback paramActionCallback5, ActionCallback paramActionCallback6, ActionCallback paramActionCallback7, ContentFunction paramContentFunction, boolean paramBoolean4, String paramString6, String paramString7, int paramInt2, int paramInt3, int paramInt4)
  {
    $title = paramString1;
    $amount = paramDouble;
    $labels = paramString2;
    $initialCenter = paramString3;
    $description = paramString4;
    $distance = paramDouble1;
    $duration = paramDouble2;
    $count = paramInt1;
    $tooltipText = paramString5;
    $backStack = paramBaseContext;
    $enabled = paramBoolean1;
    $allowMultipleSelection = paramBoolean2;
    $animateSelection = paramBoolean3;
    $onCancel = paramActionCallback1;
    $popularCount = paramLong;
    $rating = paramDouble3;
    $onChange = paramActionCallback2;
    $onChangeBegin = paramActionCallback3;
    $onChangeEnd = paramActionCallback4;
    $onDrag = paramActionCallback5;
    $onDragBegin = paramActionCallback6;
    $onDragEnd = paramActionCallback7;
    $content = paramContentFunction;
    $mapAvailable = paramBoolean4;
    $statusText = paramString6;
    $actionText = paramString7;
    $$changedBits = paramInt2;
    $$changedBits1 = paramInt3;
    $$changedBits2 = paramInt4;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Composer localComposer = (Composer)paramObject1;
    // Only the first mask has its lowest bit set before updateChangedFlags. The second and third
    // are converted as stored, so a first mask of 0 becomes 1 while the others keep their bits.
    int i = ComposeUpdater.updateChangedFlags($$changedBits | 0x1);
    int j = ComposeUpdater.updateChangedFlags($$changedBits1);
    int k = ComposeUpdater.updateChangedFlags($$changedBits2);
    // The Composer comes right after actionText and before the three converted masks.
    TripUiKt.TripCard($title, $amount, $labels, $initialCenter, $description, $distance, $duration, $count, $tooltipText, $backStack, $enabled, $allowMultipleSelection, $animateSelection, $onCancel, $popularCount, $rating, $onChange, $onChangeBegin, $onChangeEnd, $onDrag, $onDragBegin, $onDragEnd, $content, $mapAvailable, $statusText, $actionText, localComposer, i, j, k);
    return Unit.INSTANCE;
  }
}
