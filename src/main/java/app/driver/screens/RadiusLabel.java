/*
 * Draws a text label for one radius option, choosing the text from the stored radius and the
 * colour by comparing that radius with the selected value in radiusState. The text and colour are
 * passed to K.d2_2.b together with fixed arguments. When composer.S returns false, composer.V is
 * called instead.
 */
package app.driver.screens;

import theme.ThemeColors;
import app.viewmodel.LanguageViewModel;

import java.util.Arrays;

public final class RadiusLabel implements O4.e_2 {
    public final float radius;
    public final LanguageViewModel labelProvider;
    public final N.d0_2 radiusState;

    public RadiusLabel(float f, LanguageViewModel languageViewModel, N.d0_2 mutableState) {
        this.radius = f;
        this.labelProvider = languageViewModel;
        this.radiusState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        N.r_2 composer = (N.r_2) obj;
        int changed = (Integer) obj2;
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            float f = this.radius;
            // A radius of exactly 0 shows the translated "radius.default" string. Any other value
            // is formatted with no decimals in the default locale, so 15.0f shows "15" and 12.5f
            // shows "13", because %.0f rounds half up.
            String value = f == 0.0f ? this.labelProvider.translate("radius.default") : String.format("%.0f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
            long value2;
            // Uses exact float equality: the option equal to the selected radius gets
            // ThemeColors.muted, and every other option gets the accent colour.
            if (((Number) radiusState.getValue()).floatValue() == f) {
                composer.a0(1103352617);
                composer.q(false);
                value2 = ThemeColors.muted;
            } else {
                composer.a0(1103353106);
                value2 = ThemeColors.accent(composer);
                composer.q(false);
            }
            K.d2_2.b(value, androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 12, 6), value2, L5.b_2.w(12), null, M0.z_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
        } else {
            composer.V();
        }
        return B4.B_2.a;
    }
}
