/*
 * Resume point for MapSyncTask.syncMap. It keeps the job, the result and the state label, then
 * calls syncMap again with itself.
 */
package app.trip;

import app.driver.coroutines.Job;
import app.driver.coroutines.internal.ContinuationImpl;

public final class SuspendContinuation
  extends ContinuationImpl
{
  public Job serviceJob;
  public Object result;
  public int label;
  public final MapSyncTask this$0;
  
  public SuspendContinuation(MapSyncTask paramMapSyncTask, ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    this$0 = paramMapSyncTask;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    // The top bit tells syncMap that it is resuming.
    label |= 0x80000000;
    return this$0.syncMap(this);
  }
}
