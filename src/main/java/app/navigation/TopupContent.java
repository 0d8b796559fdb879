/*
 * Function2 whose behaviour depends on the mode held in $tmp0_rcvr, with $topup and
 * $stringsManager holding arguments of differing types per mode. Modes 0, 2, 3 and the default
 * forward to OfflineUi.OfflineRegionScreen, N.y_2.a, N.y_2.b and V.e_2.e, passing the composer and
 * an int derived from $selectedIndex through N.y_2.C. Mode 1 draws one top-up method's label as
 * text, colored as selected when $selectedIndex matches the list state's current index. The casts
 * in invoke must match the objects given to the constructor for that mode, or a ClassCastException
 * occurs.
 */
package app.navigation;

import K.d2_2;
import N.v0_2;
import app.ui.theme.ThemeColors;
import app.viewmodel.LanguageViewModel;
import com.brirotix.driver.shared.api.TopupMethod;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TopupContent implements Function2 {
    public final /* synthetic */ int $selectedIndex;
    /**
     * Mode selector; values other than 0 to 3 go to the default branch.
     */
    public final /* synthetic */ int $tmp0_rcvr;
    public final /* synthetic */ Object $topup;
    public final /* synthetic */ Object $stringsManager;

    /**
     * General constructor: obj becomes $topup, i becomes $selectedIndex and i2 the mode; the
     * parameter order differs from the field order.
     */
    public TopupContent(Object obj, int i, int i2, Object obj2) {
        this.$tmp0_rcvr = i2;
        this.$topup = obj;
        this.$stringsManager = obj2;
        this.$selectedIndex = i;
    }

    // Constructor for case 1
    public TopupContent(TopupMethod topup, int selectedIndex, N.i0_2 listState) {
        this.$tmp0_rcvr = 1;
        this.$topup = topup;
        this.$selectedIndex = selectedIndex;
        // The list state is kept in $stringsManager; mode 1 casts it back to N.i0_2 and reads h()
        // on every call.
        this.$stringsManager = listState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$tmp0_rcvr) {
            case 0: {
                N.r_2 composer = (N.r_2)obj;
                // Modes 0, 2 and 3 each pass $selectedIndex with its low bit set through N.y_2.C
                // before forwarding.
                int i = N.y_2.C(this.$selectedIndex | 1);
                OfflineUi.OfflineRegionScreen((Function0)this.$topup, (LanguageViewModel)this.$stringsManager, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                N.r_2 composer = (N.r_2)obj;
                int i = (Integer)obj2;
                if (!composer.S(i & 1, (i & 3) != 2)) {
                    composer.V();
                    return Unit.INSTANCE;
                }

                TopupMethod topup = (TopupMethod)this.$topup;
                String label = topup.label;
                // Blank labels fall back to the id with underscores shown as spaces.
                String text = W4.j_2.x0(label) ? W4.q_2.i0(topup.id, '_', ' ') : label;

                long sp = L5.b_2.w(13);
                M0.z_2 fontWeight = M0.z_2.i;
                // Equal values select ThemeColors.selectedColor; any other index takes the theme's
                // unselected color, so the highlight follows h() as it changes.
                int currentIndex = ((N.i0_2)this.$stringsManager).h();
                long color;
                if (this.$selectedIndex == currentIndex) {
                    // Only the unselected branch needs the composer to get its color; the selected
                    // branch reads a static field.
                    composer.a0(414017118);
                    composer.q(false);
                    color = ThemeColors.selectedColor;
                } else {
                    composer.a0(414017607);
                    color = ThemeColors.unselectedColor(composer);
                    composer.q(false);
                }
                d2_2.b(
                    text,
                    androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 14, 8),
                    color,
                    sp,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    199728,
                    0,
                    131024
                );
                return Unit.INSTANCE;
            }
            case 2: {
                N.r_2 composer = (N.r_2)obj;
                int i = N.y_2.C(this.$selectedIndex | 1);
                N.y_2.a((v0_2)this.$topup, (Function2)this.$stringsManager, composer, i);
                return Unit.INSTANCE;
            }
            case 3: {
                N.r_2 composer = (N.r_2)obj;
                int i = N.y_2.C(this.$selectedIndex | 1);
                N.y_2.b((v0_2[])this.$topup, (Function2)this.$stringsManager, composer, i);
                return Unit.INSTANCE;
            }
            default: {
                N.r_2 composer = (N.r_2)obj;
                int i = N.y_2.C(this.$selectedIndex) | 1;
                ((V.e_2)this.$topup).e(this.$stringsManager, composer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
