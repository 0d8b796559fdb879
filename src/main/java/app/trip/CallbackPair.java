package app.trip;

import app.driver.compose.CallbackHolder;
import app.driver.compose.MutableState;

/**
 * Carries the source holder and the result callback together as the single completion argument
 * that UrlLoader passes to the map.
 */
public final class CallbackPair
{
  public final MutableState sourceState;
  public final CallbackHolder resultCallback;
  
  public CallbackPair(MutableState paramMutableState, CallbackHolder paramCallbackHolder)
  {
    sourceState = paramMutableState;
    resultCallback = paramCallbackHolder;
  }
}
