/*
 * Each time it is invoked, decides whether a slide has gone far enough. It reads the track width
 * and the current offset, then launches either the completion coroutine or a reset of the offset
 * in the given scope.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.compose.MutableState;
import app.driver.compose.ProgressSource;
import app.driver.coroutines.CoroutineScope;
import app.driver.coroutines.Delay;
import app.driver.coroutines.Unit;

public final class ProgressWatcher
  implements ActionCallback
{
  public final float $thumbSize;
  public final float $padding;
  public final ProgressSource $offset;
  public final boolean $locked;
  public final CoroutineScope $scope;
  public final MutableState $trackWidth;
  public final MutableState $completed;
  public final ActionCallback $onComplete;
  
  public ProgressWatcher(float paramFloat1, float paramFloat2, ProgressSource paramProgressSource, boolean paramBoolean, CoroutineScope paramCoroutineScope, MutableState paramMutableState1, MutableState paramMutableState2, ActionCallback paramActionCallback)
  {
    $thumbSize = paramFloat1;
    $padding = paramFloat2;
    $offset = paramProgressSource;
    $locked = paramBoolean;
    $scope = paramCoroutineScope;
    $trackWidth = paramMutableState1;
    $completed = paramMutableState2;
    $onComplete = paramActionCallback;
  }
  
  @Override
  public final Object invoke()
  {
    float f0 = ((Number)$trackWidth.getValue()).floatValue();
    ProgressSource localProgressSource = $offset;
    float f2 = ((Number)localProgressSource.getValue()).floatValue();
    // Completes once the thumb has passed 85% of the usable track.
    float f1 = (f0 - $thumbSize - 2 * $padding) * 0.85F;
    MutableState localMutableState = $completed;
    // Example: a track of 300, a thumb of 56 and padding of 4 give (300 - 56 - 8) * 0.85 = 200.6.
    // The completed flag is set before the launch, so a repeat call cannot start the animation
    // twice.
    if ((f2 >= f1) && (!TripUiKt.getBooleanStateD(localMutableState)) && (!$locked))
    {
      localMutableState.setValue(Boolean.TRUE);
      Delay.launch$default($scope, null, null, new SlideAnimationCoroutine(localProgressSource, $thumbSize, $padding, $onComplete, $trackWidth, localMutableState, null), 3);
    }
    else if (!TripUiKt.getBooleanStateD(localMutableState))
    {
      Delay.launch$default($scope, null, null, new ResetProgress(localProgressSource, null), 3);
    }
    return Unit.INSTANCE;
  }
}
