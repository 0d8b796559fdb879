/*
 * Replays a RouteMapSection call from nine stored values and a change mask when invoked with a
 * Composer. The id chooses between two branches, but both make the identical call, so the id does
 * not change what is drawn.
 */
package app.trip;

import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.Function2;
import app.driver.coroutines.Unit;
import app.navigation.NavProgress;

import java.util.List;

public final class PickerComposer
  implements Function2
{
  public final int $classId;
  public final List $routePoints;
  public final LatLng2 $carMarkerPosition;
  public final List $markers;
  public final boolean $enabled;
  public final boolean $showChangeButton;
  public final boolean $isNavigating;
  public final String $changeButtonText;
  public final NavProgress $maneuvers;
  public final int $currentStep;
  public final int $$changedBits;
  
  /**
   * The last int is the id and the one before it is the change mask. The current step comes just
   * before them.
   */
  public PickerComposer(List paramList1, LatLng2 paramLatLng, List paramList2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, String paramString, NavProgress paramNavProgress, int paramInt1, int paramInt2, int paramInt3)
  {
    $classId = paramInt3;
    $routePoints = paramList1;
    $carMarkerPosition = paramLatLng;
    $markers = paramList2;
    $enabled = paramBoolean1;
    $showChangeButton = paramBoolean2;
    $isNavigating = paramBoolean3;
    $changeButtonText = paramString;
    $maneuvers = paramNavProgress;
    $currentStep = paramInt1;
    $$changedBits = paramInt2;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    Composer localComposer = (Composer)paramObject1;
    switch ($classId)
    {
    case 0: 
      // Values go out in field order, route points first and current step last, followed by the
      // Composer and the mask with its lowest bit set, so 8 becomes 9.
      TripUiKt.RouteMapSection($routePoints, $carMarkerPosition, $markers, $enabled, $showChangeButton, $isNavigating, $changeButtonText, $maneuvers, $currentStep, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
      return Unit.INSTANCE;
    default: 
      TripUiKt.RouteMapSection($routePoints, $carMarkerPosition, $markers, $enabled, $showChangeButton, $isNavigating, $changeButtonText, $maneuvers, $currentStep, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
      return Unit.INSTANCE;
    }
  }
}
