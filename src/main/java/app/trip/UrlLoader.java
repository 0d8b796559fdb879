package app.trip;

import app.driver.compose.CallbackHolder;
import app.driver.compose.Function2;
import app.driver.compose.MathUtils;
import app.driver.compose.MutableState;
import app.driver.coroutines.Continuation;
import app.driver.coroutines.CoroutineScope;
import app.driver.coroutines.CoroutineSingletons;
import app.driver.coroutines.Unit;
import app.driver.coroutines.internal.SuspendLambda;
import app.driver.text.StringUtils;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

/**
 * Coroutine body that loads a style from $url into the map in $mapRef, but only when a map exists
 * and the URL passes the prefix check.
 */
public final class UrlLoader
  extends SuspendLambda
  implements Function2
{
  public final CallbackHolder $callbackRef;
  public final MutableState $mapRef;
  public final MutableState $sourceRef;
  public final String $url;
  
  public UrlLoader(String paramString, MutableState paramMutableState1, MutableState paramMutableState2, CallbackHolder paramCallbackHolder, Continuation paramContinuation)
  {
    super(2, paramContinuation);
    $url = paramString;
    $mapRef = paramMutableState1;
    $sourceRef = paramMutableState2;
    $callbackRef = paramCallbackHolder;
  }
  
  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation)
  {
    return new UrlLoader($url, $mapRef, $sourceRef, $callbackRef, paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    return ((UrlLoader)create((CoroutineScope)paramObject1, (Continuation)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    CoroutineSingletons localCoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    MathUtils.throwOnFailure(paramObject);
    MapLibreMap map = (MapLibreMap)$mapRef.getValue();
    // Without a map the URL is dropped, not queued for later.
    if (map == null) {
      return Unit.INSTANCE;
    }
    String str = $url;
    // Only http(s) and file style URLs are loaded.
    if ((StringUtils.startsWith(str, "http", false)) || (StringUtils.startsWith(str, "file", false)))
    {
      // Any URL not starting with "http" or "file" leaves both the map and $sourceRef untouched.
      MutableState localMutableState = $sourceRef;
      // The old source is cleared before the load starts, so nothing from the previous style is
      // visible while the new one loads.
      localMutableState.setValue(null);
      Style.Builder localBuilder = new Style.Builder();
      localBuilder.fromUri(str);
      // The source holder and callback travel together as one completion argument.
      map.setStyle(localBuilder, new CallbackPair(localMutableState, $callbackRef));
    }
    return Unit.INSTANCE;
  }
}
