/*
 * Recomposition lambda for a single string. In mode 0 it draws the string with LaneText; in any
 * other mode it draws it with ThemeColors.text. Both use the stored change flags with bit 1 set.
 */
package app.navigation;

import functions.Function2;
import kotlin.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;
import theme.ThemeColors;

public final class TextModeLambda implements Function2 {
    public final int mode;
    public final String text;
    public final int changed;

    /**
     * The change flags are the second argument and the mode the third.
     */
    public TextModeLambda(String str, int i2, int i3) {
        this.mode = i3;
        this.text = str;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                i2 = ComposeUpdater.updateFlags(this.changed | 1);
                ManeuverIconsKt.LaneText(this.text, composer, i2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                i2 = ComposeUpdater.updateFlags(this.changed | 1);
                // Any mode other than 0 reaches this call, not only mode 1.
                ThemeColors.text(this.text, composer2, i2);
                return Unit.INSTANCE;
        }
    }
}
