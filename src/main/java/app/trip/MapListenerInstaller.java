/*
 * Coroutine body that attaches five camera and gesture listeners to the map held in a state. Each
 * listener is built from the same style, source and callback references, so they all act on shared
 * state. create copies the captured references with a new continuation, and invoke builds one and
 * runs it straight away with Unit.
 */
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

import org.maplibre.android.maps.MapLibreMap;

public final class MapListenerInstaller
  extends SuspendLambda
  implements Function2
{
  public final CallbackHolder $callbackRef;
  public final MutableState $mapRef;
  public final MutableState $sourceRef;
  public final MutableState $styleRef;

  public MapListenerInstaller(MutableState paramMutableState1, MutableState paramMutableState2, MutableState paramMutableState3, CallbackHolder paramCallbackHolder, Continuation paramContinuation)
  {
    super(2, paramContinuation);
    $mapRef = paramMutableState1;
    $styleRef = paramMutableState2;
    $sourceRef = paramMutableState3;
    $callbackRef = paramCallbackHolder;
  }
  
  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation)
  {
    return new MapListenerInstaller($mapRef, $styleRef, $sourceRef, $callbackRef, paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    return ((MapListenerInstaller)create((CoroutineScope)paramObject1, (Continuation)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    CoroutineSingletons localCoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the coroutine was resumed with a failure, before any listener work is done.
    MathUtils.throwOnFailure(paramObject);
    MapLibreMap map = (MapLibreMap)$mapRef.getValue();
    // With no map yet, the coroutine just ends. Nothing here retries, so the listeners are
    // attached only by a later run once the state holds a map.
    if (map == null) {
      return Unit.INSTANCE;
    }
    // Registers the map listeners once the map is available.
    map.addOnCameraMoveStartedListener(new MapStyleLoadListener($styleRef, $sourceRef, $callbackRef));
    MapCameraListener cameraListener = new MapCameraListener($styleRef, $sourceRef, $callbackRef);
    map.addOnMoveListener(cameraListener);
    MapIdleListener idleListener = new MapIdleListener($styleRef, $sourceRef, $callbackRef);
    // Each run adds a fresh set of listeners, and nothing here removes earlier ones. Running this
    // twice for one map therefore registers every kind twice.
    map.addOnScaleListener(idleListener);
    map.addOnRotateListener(new MapGestureListener($styleRef, $sourceRef, $callbackRef));
    map.addOnShoveListener(new MapLayerListener($styleRef, $sourceRef, $callbackRef));
    return Unit.INSTANCE;
  }
}
