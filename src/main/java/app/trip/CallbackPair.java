package app.trip;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import org.maplibre.android.maps.Style;

/**
 * Carries the source holder and the result callback together as the single completion argument
 * that UrlLoader passes to the map.
 */
public final class CallbackPair implements Style.OnStyleLoaded
{
  public final MutableState sourceState;
  public final MutableIntState resultCallback;
  
  public CallbackPair(MutableState paramMutableState, MutableIntState paramCallbackHolder)
  {
    sourceState = paramMutableState;
    resultCallback = paramCallbackHolder;
  }

  /**
   * The loaded style becomes the one the source updates write into, and the count moves on so
   * that what keys on it pushes its GeoJSON again: a new style's sources start empty.
   */
  @Override
  public final void onStyleLoaded(Style style)
  {
    sourceState.setValue(style);
    resultCallback.setIntValue(resultCallback.getIntValue() + 1);
  }
}
