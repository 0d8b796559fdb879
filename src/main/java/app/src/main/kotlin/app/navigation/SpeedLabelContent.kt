/*
 * Builds a two-line speed readout in its own node. The first line is the integer speed as text.
 * The second is the string that unitResolver returns for "units.kmh". Both lines use
 * ThemeTokens.fontFamily. The node's policy, locals and materialized modifier are written through
 * N.y_2.z before either text call, and composer.q(true) runs after both.
 */
package app.navigation

import K.d2_2
import driver.v1.ComposerOutlines
import theme.ThemeTokens

class SpeedLabelContent(val speedValue: Int, val unitResolver: (String) -> String, val highlight: Boolean) : kotlin.jvm.functions.Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as N.r_2; val `$changed` = p2 as Int
        // The second argument is false only when the low two bits of $changed equal 2. For 6, 6
        // and 3 is 2, so it is false; for 7 it is 3, so it is true. When S returns false, only
        // composer.V() runs.
        if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
            val modifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.c_2.n(Z.m_2.a, 54f,
                    0.0f, 2), 10f, 7f)
            val columnPolicy = w.u_2.a(w.m_2.c, Z.c_2.q, composer, 48)
            val hash = composer.T.hashCode()
            val locals = composer.m()
            val materialized = Z.a_2.d(composer, modifier)
            val factory = x0.i_2.b
            composer.e0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.o0()
            }
            N.y_2.z(composer, x0.i_2.e, columnPolicy)
            N.y_2.z(composer, x0.i_2.d, locals)
            val setHash = x0.i_2.f
            // The hash goes to updateCompositeKeyHash when composer.S is set or when P() returns a
            // different value, so an unchanged hash skips the call.
            if (composer.S || composer.P() != hash) {
                ComposerOutlines.updateCompositeKeyHash(hash, composer, hash, setHash)
            }
            N.y_2.z(composer, x0.i_2.c, materialized)
            val color = ThemeTokens.primaryColor
            d2_2.b(speedValue.toString(), null, color, L5.b_2.w(22), null, M0.z_2.l, ThemeTokens.fontFamily, 0L, null, null, L5.b_2.w(24), 0, false, 0, 0, null, null, composer,
                    1772928, 6, 129938)
            // With highlight false, the unit line takes the g0.H.d constant instead of
            // primaryColor. Its size 11 and line height 12 are about half the speed line's 22 and
            // 24.
            d2_2.b(unitResolver("units.kmh"), null, if (highlight) color else g0.H.d(4288455599L), L5.b_2.w(11), null, M0.z_2.j, ThemeTokens.fontFamily, 0L, null, null,
                    L5.b_2.w(12), 0, false, 0, 0, null, null, composer, 1772544, 6, 129938)
            composer.q(true)
        } else composer.V()
    }
}
