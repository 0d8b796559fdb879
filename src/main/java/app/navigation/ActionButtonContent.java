/*
 * Draws one of several button bodies inside a Compose composition, picked by the kind fixed at
 * construction. Kind 0 hands the stored callback to V0_2.e with OfflineUi.sheetContent. Kinds 1,
 * 2, 3 and every other value pass it to W1_2.b with the shape B.e_2.a, the theme text color, a
 * modifier derived from Z.m_2.a and a per-kind style from AccountScreensKt (header, progress,
 * slider, row). Each branch returns Unit, and when composer.S returns false it calls composer.V
 * instead of drawing.
 */
package app.navigation;

import K.V0_2;
import K.W1_2;
import app.driver.screens.AccountScreensKt;
import app.ui.theme.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    /**
     * Chooses the branch in invoke; any value other than 0 to 3 falls to the default branch, which
     * uses rowStyle.
     */
    public final int kind;
    /**
     * Passed unchanged as the first argument to whichever drawing call the kind selects.
     */
    public final /* synthetic */ Function0 $content;

    public ActionButtonContent(Function0 actioncallback, int i) {
        this.kind = i;
        this.$content = actioncallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                N.r_2 composer = (N.r_2)obj;
                int i = (Integer)obj2;
                // i is the second argument unboxed; composer.S receives its low bit and whether
                // its low two bits differ from 2, and its result alone decides between drawing and
                // calling V.
                if (composer.S(i & 1, (i & 3) != 2)) {
                    V.e_2 sheetContent = OfflineUi.sheetContent;
                    V0_2.e(this.$content, null, false, null, null, sheetContent, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                N.r_2 composer2 = (N.r_2)obj;
                int i = (Integer)obj2;
                if (composer2.S(i & 1, (i & 3) != 2)) {
                    B.d shape = B.e_2.a;
                    long textColor = ThemeColors.textColor(composer2);
                    // c_2.j applies 40 to the base modifier Z.m_2.a, then a_2.k wraps that with 4
                    // as its first float and zeros for the rest.
                    Z.p_2 modifier = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 40), 4, 0.0F, 0.0F, 0.0F, 14);
                    V.e_2 headerStyle = AccountScreensKt.headerStyle;
                    // The four W1_2.b calls differ only in modifier and style, so changing any
                    // shared argument means editing all four branches.
                    W1_2.b(this.$content, modifier, false, shape, textColor, 0L, 0.0F, null, null, headerStyle, composer2, 48, 996);
                } else {
                    composer2.V();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                N.r_2 composer3 = (N.r_2)obj;
                int i = (Integer)obj2;
                if (composer3.S(i & 1, (i & 3) != 2)) {
                    B.d shape = B.e_2.a;
                    long textColor = ThemeColors.textColor(composer3);
                    Z.p_2 modifier = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 40), 4, 0.0F, 0.0F, 0.0F, 14);
                    V.e_2 progressStyle = AccountScreensKt.progressStyle;
                    W1_2.b(this.$content, modifier, false, shape, textColor, 0L, 0.0F, null, null, progressStyle, composer3, 48, 996);
                } else {
                    composer3.V();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                N.r_2 composer4 = (N.r_2)obj;
                int i = (Integer)obj2;
                if (composer4.S(i & 1, (i & 3) != 2)) {
                    B.d shape = B.e_2.a;
                    long textColor = ThemeColors.textColor(composer4);
                    // Kind 3 alone uses the c_2.j result directly, without the a_2.k wrapper the
                    // other W1_2.b branches add.
                    Z.p_2 modifier = androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 40);
                    V.e_2 sliderStyle = AccountScreensKt.sliderStyle;
                    W1_2.b(this.$content, modifier, false, shape, textColor, 0L, 0.0F, null, null, sliderStyle, composer4, 48, 996);
                } else {
                    composer4.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                N.r_2 composer5 = (N.r_2)obj;
                int i = (Integer)obj2;
                if (composer5.S(i & 1, (i & 3) != 2)) {
                    B.d shape = B.e_2.a;
                    long textColor = ThemeColors.textColor(composer5);
                    Z.p_2 modifier = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 40), 4, 0.0F, 0.0F, 0.0F, 14);
                    V.e_2 rowStyle = AccountScreensKt.rowStyle;
                    W1_2.b(this.$content, modifier, false, shape, textColor, 0L, 0.0F, null, null, rowStyle, composer5, 48, 996);
                } else {
                    composer5.V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
