/*
 * Recomposition lambda with two shapes, chosen by constructor. The first constructor sets mode 0
 * and stores a NavRouteStepItem, which is later drawn with StepItem. The second constructor sets
 * mode 1 and stores a second ContentFunction, which is later passed to TripScreen.ToggleBanner.
 * Both pass the flag, the content and the stored change flags.
 */
package app.navigation;

import functions.ContentFunction;
import functions.Function2;
import kotlin.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;

import app.driver.screens.TripScreen;

public final class OptionLambda implements Function2 {
    public final int mode;
    /**
     * Holds a NavRouteStepItem in mode 0 and a ContentFunction in mode 1; invoke casts it
     * accordingly.
     */
    public final Object target;
    public final boolean flag;
    public final ContentFunction content;
    public final int changed;

    public OptionLambda(NavRouteStepItem navRouteStepItem, boolean z, ContentFunction contentFunction, int i2) {
        this.mode = 0;
        this.target = navRouteStepItem;
        this.flag = z;
        this.content = contentFunction;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.mode) {
            case 0:
                // The stored flags with bit 1 set are used, not the incoming argument.
                ManeuverIconsKt.StepItem((NavRouteStepItem) this.target, this.flag, this.content, composer, ComposeUpdater.updateFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Argument order here is flag, content, then target, so target ends up as the
                // third parameter of ToggleBanner.
                TripScreen.ToggleBanner(this.flag, this.content, (ContentFunction) this.target, composer, ComposeUpdater.updateFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes the mode at 1, so any instance built through this constructor takes the default
     * branch.
     */
    public OptionLambda(boolean z, ContentFunction contentFunction, ContentFunction contentFunction2, int i2) {
        this.mode = 1;
        this.flag = z;
        this.content = contentFunction;
        this.target = contentFunction2;
        this.changed = i2;
    }
}
