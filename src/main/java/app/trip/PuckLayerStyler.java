/*
 * Coroutine body that sizes the position puck and the route line on the current map style for
 * either normal or enlarged mode. It reads the style from the given state, looks up four layers by
 * id, and sets one size property on each layer that is present with the expected type. create and
 * invoke just copy the flag and state and run the body at once.
 */
package app.trip;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import org.maplibre.android.style.layers.PropertyValue;

import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.SymbolLayer;

public final class PuckLayerStyler
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public final boolean $enlarged;
  public final MutableState $mapRef;
  
  public PuckLayerStyler(boolean paramBoolean, MutableState paramMutableState, Continuation paramContinuation)
  {
    super(2, paramContinuation);
    $enlarged = paramBoolean;
    $mapRef = paramMutableState;
  }
  
  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation)
  {
    return new PuckLayerStyler($enlarged, $mapRef, paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    return ((PuckLayerStyler)create((CoroutineScope)paramObject1, (Continuation)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    CoroutineSingletons localCoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(paramObject);
    // The state is read as a Style. When it holds none, the coroutine ends without touching any
    // layer.
    paramObject = (Style)$mapRef.getValue();
    if (paramObject == null) {
      return Unit.INSTANCE;
    }
    Layer localObject1 = ((Style)paramObject).getLayer("puck-arrow");
    SymbolLayer localSymbolLayer = null;
    // A missing layer, or one of another type, is skipped on its own, and the later layers are
    // still set.
    if ((localObject1 instanceof SymbolLayer)) {
      localObject1 = (SymbolLayer)localObject1;
    } else {
      localObject1 = null;
    }
    if (localObject1 != null)
    {
      float f1;
      if ($enlarged) {
        // Enlarged mode scales the arrow icon to 1.4 times, so a 40 px icon draws at 56 px. Normal
        // mode restores 1.0.
        f1 = 1.4F;
      } else {
        f1 = 1.0F;
      }
      localObject1.setProperties(new PropertyValue("icon-size", Float.valueOf(f1)));
    }
    localObject1 = ((Style)paramObject).getLayer("puck-halo");
    if ((localObject1 instanceof CircleLayer)) {
      localObject1 = (CircleLayer)localObject1;
    } else {
      localObject1 = null;
    }
    if (localObject1 != null)
    {
      float f2;
      if ($enlarged) {
        // The halo radius goes from 24 to 30, a quarter larger, in step with the arrow.
        f2 = 30.0F;
      } else {
        f2 = 24.0F;
      }
      localObject1.setProperties(new PropertyValue("circle-radius", Float.valueOf(f2)));
    }
    localObject1 = ((Style)paramObject).getLayer("route-casing");
    if ((localObject1 instanceof LineLayer)) {
      localObject1 = (LineLayer)localObject1;
    } else {
      localObject1 = null;
    }
    if (localObject1 != null)
    {
      float f3;
      if ($enlarged) {
        // The casing is always 6 wider than the route line, 24 over 18 when enlarged and 20 over
        // 14 when normal, so the outline shows 3 on each side in both modes.
        f3 = 24.0F;
      } else {
        f3 = 20.0F;
      }
      localObject1.setProperties(new PropertyValue("line-width", Float.valueOf(f3)));
    }
    localObject1 = ((Style)paramObject).getLayer("route-line");
    paramObject = localSymbolLayer;
    if ((localObject1 instanceof LineLayer)) {
      paramObject = (LineLayer)localObject1;
    }
    if (paramObject != null)
    {
      float f4;
      if ($enlarged) {
        f4 = 18.0F;
      } else {
        f4 = 14.0F;
      }
      ((LineLayer)paramObject).setProperties(new PropertyValue("line-width", Float.valueOf(f4)));
    }
    return Unit.INSTANCE;
  }
}
