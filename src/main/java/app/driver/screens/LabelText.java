/*
 * Draws one line of text in one of five styles selected by index. The color is ThemeColors.accent
 * when bold is true, and otherwise a theme color read from the composer. Indices 0, 1, 3 and the
 * default produce the same output: 13 sp, normal weight, the muted color, and 16 and 8 passed to
 * a_2.h with Modifier.instance. Index 2 uses 14 sp, medium weight, the secondary color, and 18 and
 * 10. Each branch draws only when the composer's shouldExecute check passes and otherwise calls
 * skipToGroupEnd.
 */
package app.driver.screens;

import core.Unit;
import fonts.FontWeight;
import functions.Function2;
import material.Text;
import modifiers.Modifier;
import runtime.Composer;
import theme.ThemeColors;
import units.TextUnits;

public final class LabelText implements Function2 {
    public final int index;
    /**
     * bold affects only the color choice. The font weight is fixed per branch and does not depend
     * on it.
     */
    public final boolean bold;
    public final String text;

    public LabelText(boolean z, String str, int i) {
        this.index = i;
        this.bold = z;
        this.text = str;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        long j;
        long sp;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The low two bits of the changed flags decide whether to draw. Flags 2 pass (0,
                // false) and skip; flags 3 pass (1, true) and draw.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    if (bold) {
                        // Both color paths open and close a replaceable group with its own key,
                        // even the accent path, which reads nothing inside it. This keeps the
                        // group structure of the two outcomes distinct when bold changes between
                        // compositions.
                        composer.startReplaceableGroup(1048142499);
                        composer.endReplaceableGroup(false);
                        j = ThemeColors.accent;
                    } else {
                        composer.startReplaceableGroup(1048142988);
                        // The muted color is read through the composer inside its group, while
                        // accent is a plain static field that needs no composer.
                        long muted = ThemeColors.muted(composer);
                        composer.endReplaceableGroup(false);
                        j = muted;
                    }
                    // In this branch the text size is 13 sp with normal weight. The first value
                    // passed to a_2.h is held in the local i, set to 16.
                    long sp2 = TextUnits.sp(13);
                    FontWeight fontWeight = FontWeight.normal; int i = 16;
                    Text.text(text, androidx.compose.foundation.layout.a_2.h(Modifier.instance, i, 8), j, sp2, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            case 1:
                 Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    if (bold) {
                        composer2.startReplaceableGroup(1132835544);
                        composer2.endReplaceableGroup(false);
                        j = ThemeColors.accent;
                    } else {
                        composer2.startReplaceableGroup(1132836033);
                        long muted = ThemeColors.muted(composer2);
                        composer2.endReplaceableGroup(false);
                        j = muted;
                    }
                    long sp2 = TextUnits.sp(13);
                    FontWeight fontWeight = FontWeight.normal;
                    Text.text(text, androidx.compose.foundation.layout.a_2.h(Modifier.instance, 16, 8), j, sp2, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 199728, 0, 131024);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.instance;
            case 2:
                 Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                // Index 2 is the only style that differs: it is larger, uses medium weight, and
                // passes 18 and 10 to a_2.h.
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    if (bold) {
                        composer3.startReplaceableGroup(1037168610);
                        composer3.endReplaceableGroup(false);
                        j = ThemeColors.accent;
                    } else {
                        composer3.startReplaceableGroup(1037169097);
                        // For non-bold text, index 2 reads the theme's secondary color instead of
                        // the muted color used by the other branches.
                        long secondary = ThemeColors.secondary(composer3);
                        composer3.endReplaceableGroup(false);
                        j = secondary;
                    }
                    long sp3 = TextUnits.sp(14);
                    FontWeight fontWeight2 = FontWeight.medium;
                    int i2 = 18; Text.text(text, androidx.compose.foundation.layout.a_2.h(Modifier.instance, i2, 10), j, sp3, null, fontWeight2, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 199728, 0, 131024);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.instance;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    if (bold) {
                        composer4.startReplaceableGroup(1475218823);
                        composer4.endReplaceableGroup(false);
                        j = ThemeColors.accent;
                    } else {
                        composer4.startReplaceableGroup(1475219312);
                        long muted2 = ThemeColors.muted(composer4);
                        composer4.endReplaceableGroup(false);
                        j = muted2;
                    }
                    long sp4 = TextUnits.sp(13);
                    FontWeight fontWeight3 = FontWeight.normal;
                    Text.text(text, androidx.compose.foundation.layout.a_2.h(Modifier.instance, 16, 8), j, sp4, null, fontWeight3, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 199728, 0, 131024);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.instance;
            default:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    if (bold) {
                        composer5.startReplaceableGroup(-2130188836);
                        composer5.endReplaceableGroup(false);
                        // In this branch the local named sp holds the color, not a size. The text
                        // size is held in sp5.
                        sp = ThemeColors.accent;
                    } else {
                        composer5.startReplaceableGroup(-2130188347);
                        long muted3 = ThemeColors.muted(composer5);
                        composer5.endReplaceableGroup(false);
                        sp = muted3;
                    }
                    long sp5 = TextUnits.sp(13);
                    FontWeight fontWeight4 = FontWeight.normal;
                    Text.text(text, androidx.compose.foundation.layout.a_2.h(Modifier.instance, 16, 8), sp, sp5, null, fontWeight4, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 199728, 0, 131024);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.instance;
        }
    }
}
