/*
 * Coroutine body that swaps the map's style for the one at a given URL. It clears the source
 * state, starts the style load, and hands over a CallbackPair that stores the new style and
 * advances a counter once loading finishes. create and invoke copy the captured values and run the
 * body at once.
 */
package app.trip;

import androidx.compose.runtime.MutableIntState;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

public final class UrlLoader
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public final MutableIntState $callbackRef;
  public final MutableState $mapRef;
  public final MutableState $sourceRef;
  public final String $url;
  
  public UrlLoader(String paramString, MutableState paramMutableState1, MutableState paramMutableState2, MutableIntState paramCallbackHolder, Continuation paramContinuation)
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
    ResultKt.throwOnFailure(paramObject);
    MapLibreMap map = (MapLibreMap)$mapRef.getValue();
    // With no map in the state, the URL is dropped rather than queued, and the style stays as it
    // is.
    if (map == null) {
      return Unit.INSTANCE;
    }
    String str = $url;
    // Only http(s) and file style URLs are loaded.
    if ((StringsKt.startsWith(str, "http", false)) || (StringsKt.startsWith(str, "file", false)))
    {
      MutableState localMutableState = $sourceRef;
      // Clearing the source first means nothing writes into the outgoing style while the new one
      // loads. CallbackPair then sets the loaded style into this state.
      localMutableState.setValue(null);
      Style.Builder localBuilder = new Style.Builder();
      localBuilder.fromUri(str);
      map.setStyle(localBuilder, new CallbackPair(localMutableState, $callbackRef));
    }
    return Unit.INSTANCE;
  }
}
