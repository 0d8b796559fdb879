/*
 * Holds one drawRideRequest call, eighteen values and two change masks, so invoking it with a
 * Composer draws the same request again. The constructor, the fields and the forwarded call all
 * keep one order, title first and enabled last. Changing the parameters of drawRideRequest
 * therefore means changing all three together.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.ContentFunction;
import app.driver.compose.Function2;
import app.driver.coroutines.Unit;

public final class TextFieldComposer
  implements Function2
{
  public final String $title;
  public final String $subtitle;
  public final String $route;
  public final double $amount;
  public final String $prefix;
  public final int $textLength;
  public final double $minimumLength;
  public final double $maximumLength;
  public final int $maxLines;
  public final String $imageId;
  public final String $suffix;
  public final String $placeholder;
  public final boolean $isMultiLine;
  public final ActionCallback $onValueChange;
  public final ActionCallback $onDone;
  public final ActionCallback $onCancel;
  public final ContentFunction $content;
  public final boolean $enabled;
  public final int $$changedBits;
  public final int $$changedBits1;
  
  /**
   * The two masks are the last two ints, after the enabled flag. textLength and maxLines are the
   * earlier ints, so positions matter when building this.
   */
  public TextFieldComposer(String paramString1, String paramString2, String paramString3, double paramDouble1, String paramString4, int paramInt1, double paramDouble2, double paramDouble3, int paramInt2, String paramString5, String paramString6, String paramString7, boolean paramBoolean, ActionCallback paramActionCallback1, ActionCallback paramActionCallback2, ActionCallback paramActionCallback3, ContentFunction paramContentFunction, boolean paramBoolean1, int paramInt3, int paramInt4)
  {
    $title = paramString1;
    $subtitle = paramString2;
    $route = paramString3;
    $amount = paramDouble1;
    $prefix = paramString4;
    $textLength = paramInt1;
    $minimumLength = paramDouble2;
    $maximumLength = paramDouble3;
    $maxLines = paramInt2;
    $imageId = paramString5;
    $suffix = paramString6;
    $placeholder = paramString7;
    $isMultiLine = paramBoolean;
    $onValueChange = paramActionCallback1;
    $onDone = paramActionCallback2;
    $onCancel = paramActionCallback3;
    $content = paramContentFunction;
    $enabled = paramBoolean1;
    $$changedBits = paramInt3;
    $$changedBits1 = paramInt4;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Composer localComposer = (Composer)paramObject1;
    // Only the first mask gains its lowest bit before updateChangedFlags, while the second is
    // converted as stored. Masks of 0 and 0 therefore go out as 1 and 0.
    int i = ComposeUpdater.updateChangedFlags($$changedBits | 0x1);
    int j = ComposeUpdater.updateChangedFlags($$changedBits1);
    ContentFunction localContentFunction = $content;
    boolean bool = $enabled;
    // In the forwarded call, the Composer sits between the enabled flag and the two masks.
    RouteDrawKt.drawRideRequest($title, $subtitle, $route, $amount, $prefix, $textLength, $minimumLength, $maximumLength, $maxLines, $imageId, $suffix, $placeholder, $isMultiLine, $onValueChange, $onDone, $onCancel, localContentFunction, bool, localComposer, i, j);
    return Unit.INSTANCE;
  }
}
