/*
 * Runs a wrapped callback in one of two modes chosen by id. Id 0 runs it and returns Unit,
 * dropping its result. Any other id returns the callback's result as a List.
 */
package app.trip;

import app.driver.compose.ActionCallback;
import app.driver.coroutines.EmptyLists;
import app.driver.coroutines.Unit;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ListFallbackProvider
  implements ActionCallback
{
  public final int $classId;
  public final ActionCallback $content;
  
  public ListFallbackProvider(ActionCallback paramActionCallback, int paramInt)
  {
    $classId = paramInt;
    $content = paramActionCallback;
  }
  
  @Override
  public final Object invoke()
  {
    switch ($classId)
    {
    case 0: 
      $content.invoke();
      return Unit.INSTANCE;
    default: 
      ActionCallback localActionCallback = $content;
      List localList;
      // An unverified peer yields an empty list instead of an error.
      try
      {
        if (false) {
          throw (SSLPeerUnverifiedException)null;
        }
        // A result that is not a List throws ClassCastException here. Exceptions other than the
        // one caught below pass on to the caller.
        localList = (List)localActionCallback.invoke();
      }
      catch (SSLPeerUnverifiedException localSSLPeerUnverifiedException)
      {
        localList = EmptyLists.EMPTY;
      }
      return localList;
    }
  }
}
