/*
 * Continuation for a suspending IdleEvent.handle call. On resume it stores the result and
 * re-enters handle with itself.
 */
package app.trip;

import app.driver.coroutines.Continuation;
import app.driver.coroutines.internal.ContinuationImpl;

public final class ContinuationWrapper
  extends ContinuationImpl
{
  public Object result;
  public int label;
  
  public ContinuationWrapper(Continuation paramContinuation)
  {
    super(paramContinuation);
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    // Setting the top bit marks this as a resume rather than a fresh start.
    label |= 0x80000000;
    return IdleEvent.handle(null, null, this);
  }
}
