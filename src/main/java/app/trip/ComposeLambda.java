/*
 * Replays one of three composable calls that each take a single argument. Id 0 draws the driver
 * header, id 1 draws the navigation screen, and any other id draws the instruction list.
 */
package app.trip;

import app.driver.compose.ComposeUpdater;
import app.driver.compose.Composer;
import app.driver.compose.Function2;
import app.driver.compose.Modifier2;
import app.driver.coroutines.Unit;
import app.navigation.ManeuverIconsKt;
import app.navigation.NavigationScreen;
import app.viewmodel.AuthViewModel;

import java.util.List;

public final class ComposeLambda
  implements Function2
{
  public final int $classId;
  public final Object $argument;
  public final int $$changedBits;
  
  /**
   * Arguments arrive as mask, id, argument, not in field order. The argument's type must match the
   * id, because invoke casts it and a mismatch throws ClassCastException only when the call is
   * replayed.
   */
  public ComposeLambda(int paramInt1, int paramInt2, Object paramObject)
  {
    $classId = paramInt2;
    $argument = paramObject;
    $$changedBits = paramInt1;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    int i = $classId;
    Composer localComposer = (Composer)paramObject1;
    switch (i)
    {
    case 0: 
      DriverHeaderKt.driverHeader((Modifier2)$argument, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
      return Unit.INSTANCE;
    case 1: 
      NavigationScreen.showNavigation((AuthViewModel)$argument, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
      return Unit.INSTANCE;
    default: 
      ManeuverIconsKt.InstructionList((List)$argument, localComposer, ComposeUpdater.updateChangedFlags($$changedBits | 0x1));
      return Unit.INSTANCE;
    }
  }
}
