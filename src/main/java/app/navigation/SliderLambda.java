/*
 * Recomposition lambda that calls SpeedLimitSign again with the stored value, fraction, content
 * and modifier.
 */
package app.navigation;

import functions.ContentFunction;
import functions.Function2;
import kotlin.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;
import ui.Modifier2;

public final class SliderLambda implements Function2 {
    /**
     * A boxed Integer, so null can be passed through to SpeedLimitSign.
     */
    public final Integer value;
    public final float fraction;
    public final ContentFunction content;
    public final Modifier2 modifier;
    public final int changed;

    public SliderLambda(Integer num, float f, ContentFunction contentFunction, Modifier2 modifier2, int i2) {
        this.value = num;
        this.fraction = f;
        this.content = contentFunction;
        this.modifier = modifier2;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming flags are only null-checked; the stored flags with bit 1 set are passed on
        // instead.
        ManeuverIconsKt.SpeedLimitSign(this.value, this.fraction, this.content, this.modifier, composer, ComposeUpdater.updateFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
