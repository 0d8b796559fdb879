/*
 * Wraps a callback behind a stored flag. invoke runs the wrapped action only when the flag is
 * false, and returns Unit either way.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.coroutines.Unit;

public final class ConditionalAction
  implements ActionCallback
{
  public final int $classId;
  public final boolean $canProceed;
  public final ActionCallback $action;
  
  public ConditionalAction(boolean paramBoolean, ActionCallback paramActionCallback, int paramInt)
  {
    $classId = paramInt;
    $canProceed = paramBoolean;
    $action = paramActionCallback;
  }
  
  @Override
  public final Object invoke()
  {
    // Both ids take the same path, so the id has no effect on the outcome.
    switch ($classId)
    {
    case 0: 
      if (!$canProceed) {
        $action.invoke();
      }
      return Unit.INSTANCE;
    default: 
      if (!$canProceed) {
        $action.invoke();
      }
      return Unit.INSTANCE;
    }
  }
}
