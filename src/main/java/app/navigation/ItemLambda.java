/*
 * Recomposition lambda that calls ManeuverSymbol again with the two strings, colour and size it
 * captured.
 */
package app.navigation;

import functions.Function2;
import kotlin.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;

public final class ItemLambda implements Function2 {
    public final String first;
    public final String second;
    public final long color;
    public final float size;
    public final int changed;

    public ItemLambda(String str, String str2, long j2, float f, int i2) {
        this.first = str;
        this.second = str2;
        this.color = j2;
        this.size = f;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming flags argument is ignored; the stored changed flags, with bit 1 ORed in, go
        // through ComposeUpdater.updateFlags instead.
        ManeuverIconsKt.ManeuverSymbol(this.first, this.second, this.color, this.size, composer, ComposeUpdater.updateFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
