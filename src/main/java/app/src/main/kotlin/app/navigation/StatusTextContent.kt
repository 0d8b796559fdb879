/*
 * Turns one string into one of several text calls, chosen by mode. Modes 0 and 2 build an exit
 * label in COLOR_SLATE. Modes 1 and 3 pass the text in ThemeTokens.primaryColor. Mode 4 maps a
 * status string to one of two fixed messages. Mode 5 and any other mode pass the text with default
 * arguments. Each branch repeats the same $changed check and falls back to composer.V() when it
 * fails. VehicleDetailsScreen uses mode 2 for its exit badge.
 */
package app.navigation

import K.d2_2
import java.util.Locale
import theme.ThemeTokens

class StatusTextContent(val text: String, val mode: Int) : kotlin.jvm.functions.Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                val composer = p1 as N.r_2; val `$changed` = p2 as Int
                if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
                    // If W4.q_2.l0 returns true for the lower-cased text and "exit", the whole
                    // text is upper-cased. Otherwise "EXIT " is prefixed and the text keeps its
                    // case, so "12a" becomes "EXIT 12a".
                    val label = if (W4.q_2.l0(text.lowercase(Locale.ROOT), "exit", false)) text.uppercase(Locale.ROOT) else "EXIT ${text}"
                    d2_2.b(label, androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 5f, 1f), COLOR_SLATE, L5.b_2.w(10), null, M0.z_2.l, ThemeTokens.fontFamily, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 1772976, 0, 130960)
                } else composer.V()
            }
            // Mode 1 skips exit formatting and uses primaryColor, a_2.h values 6 and 1, size 11
            // and M0.z_2.k instead of M0.z_2.l.
            1 -> {
                val composer = p1 as N.r_2; val `$changed` = p2 as Int
                if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
                    d2_2.b(text, androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 6f, 1f), ThemeTokens.primaryColor, L5.b_2.w(11), null, M0.z_2.k, ThemeTokens.fontFamily, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 1772976, 0, 130960)
                } else composer.V()
            }
            // Modes 2 and 3 are larger forms of 0 and 1: size 13 or 14, a_2.h values 7 and 2, and
            // 1 in the slot where modes 0 and 1 pass 0, with masks 3072 and 122768 to match.
            2 -> {
                val composer = p1 as N.r_2; val `$changed` = p2 as Int
                if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
                    val label = if (W4.q_2.l0(text.lowercase(Locale.ROOT), "exit", false)) text.uppercase(Locale.ROOT) else "EXIT ${text}"
                    d2_2.b(label, androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 7f, 2f), COLOR_SLATE, L5.b_2.w(13), null, M0.z_2.l, ThemeTokens.fontFamily, 0L,
                            null, null, 0L, 0, false, 1, 0, null, null, composer, 1772976, 3072, 122768)
                } else composer.V()
            }
            3 -> {
                val composer = p1 as N.r_2; val `$changed` = p2 as Int
                if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
                    d2_2.b(text, androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 7f, 2f), ThemeTokens.primaryColor, L5.b_2.w(14), null, M0.z_2.l, ThemeTokens.fontFamily, 0L,
                            null, null, 0L, 0, false, 1, 0, null, null, composer, 1772976, 3072, 122768)
                } else composer.V()
            }
            4 -> {
                val composer = p1 as N.r_2; val `$changed` = p2 as Int
                if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
                    // Only the exact string "pending" gives "Awaiting company review". Any other
                    // text, including an empty or differently cased one, gives "Vehicle not
                    // approved".
                    d2_2.b(if (text == "pending") "Awaiting company review" else "Vehicle not approved", null, 0L, 0L, null, M0.z_2.k, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 196608, 0, 131038)
                } else composer.V()
            }
            // Mode 5 and the else branch are identical: the raw text, with every other argument
            // left at 0, null or false.
            5 -> {
                val composer = p1 as N.r_2; val `$changed` = p2 as Int
                if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
                    d2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070)
                } else composer.V()
            }
            else -> {
                val composer = p1 as N.r_2; val `$changed` = p2 as Int
                if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
                    d2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070)
                } else composer.V()
            }
        }
    }
}
