/*
 * Recomposition lambda whose mode decides what is drawn. In mode 0 it passes target as an
 * IconShape to TurnArrow; in any other mode it passes target as a String to ManeuverIcon. Both
 * calls use the stored colour, size and change flags.
 */
package app.navigation;

import functions.Function2;
import kotlin.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;

public final class MultiModeLambda implements Function2 {
    public final int mode;
    /**
     * The runtime type of target must match the mode; a mismatch only shows up as a
     * ClassCastException when invoke runs.
     */
    public final Object target;
    public final long color;
    public final float size;
    public final int changed;

    /**
     * The change flags are the fourth argument and the mode the fifth.
     */
    public MultiModeLambda(Object obj, long j2, float f, int i2, int i3) {
        this.mode = i3;
        this.target = obj;
        this.color = j2;
        this.size = f;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored flags with bit 1 set replace the incoming argument, which is unboxed
                // and then discarded.
                i2 = ComposeUpdater.updateFlags(this.changed | 1);
                ManeuverIconsKt.TurnArrow((IconShape) this.target, this.color, this.size, composer, i2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                i2 = ComposeUpdater.updateFlags(this.changed | 1);
                ManeuverIconsKt.ManeuverIcon((String) this.target, this.color, this.size, composer2, i2);
                return Unit.INSTANCE;
        }
    }
}
