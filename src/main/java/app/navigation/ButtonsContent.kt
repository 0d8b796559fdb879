/*
 * Emits one of nine content variants, chosen by selector, through a composer passed in at call
 * time. The variants are translated or fixed text labels, an icon followed by a spacer and a
 * label, a count of attached items, or a loading indicator in place of a label. Variant 0 wraps a
 * fresh instance with selector 1, so one value object drives both the outer call and its inner
 * text. booleanValue is read as a Number, as a List, or handed to Translations and LoadingState,
 * so each selector expects its own value type.
 */
package app.navigation

import app.driver.screens.LoadingState
import app.theme.ThemeColors
import K.T0_2
import K.d2_2
import N.d0_2
import N.r_2

/**
 * Holds the value and the variant index. Any selector outside 0 to 7, negatives included, falls to
 * the final branch.
 */
class  ButtonsContent (
        @JvmField val booleanValue: d0_2,
    @JvmField val selector: Int): Function3<Any?, Any?, Any?, Any?> {
    /**
     * Casts the composer and flags without checks, so arguments of other types throw
     * ClassCastException before anything is emitted. The result is always Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedFlags: Any?): Any? {
    val composer = composerArg as r_2
    val changed = changedFlags as Int
    // Skip the content when nothing has changed since the last composition
    if (!composer.S(changed and 1, (changed and 0x11) != 16)) {
        // With changed = 16 the mask gives 16, so S receives 0 and false. With changed = 17 it
        // receives 1 and true. When S returns false, V runs and nothing is emitted.
        composer.V()
        return Unit
    }
        when (selector) {

        0 -> {
            // Passes a new ButtonsContent over the same value with selector 1 as the inner
            // content, under a fixed key number, so the nested lambda renders branch 1's numeric
            // text.
            K.z_2.a(
                null,
                0L,
                0L,
                V.k_2.d(
                    -1131662131,
                    ButtonsContent(booleanValue, 1),
                    composer,
                ),
                composer,
                3072,
            )
        }

        1 -> {
            // Needs the value to be a Number. A fraction such as 2.7 is truncated by toInt and
            // shown as "2".
            d2_2.b(
                (booleanValue.value as Number).toInt().toString(),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070,
            )
        }

        2 -> {
            val modifier = Z.m_2.a
            K.i0_2.a(
                p0.c_2.u(),
                null,
                androidx.compose.foundation.layout.c_2.j(modifier, 20f),
                0L,
                composer, 432, 8,
            )
            // Sits between the icon and the label with the same 8f gap that branch 6 uses.
            w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, 8f))
            d2_2.b(
                Translations.text(booleanValue,"offline.gmOpenBtn"),
                null, 0L, 0L, null, M0.z_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196608, 0, 131038,
            )
        }

        3 -> {
            d2_2.b(
                Translations.text(booleanValue,"offline.shDownload"),
                null, ThemeColors.downloadColor(composer), 0L, null, M0.z_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196608, 0, 131034,
            )
        }

        4 -> {
            d2_2.b(
                Translations.text(booleanValue,"offline.shPause"),
                null, ThemeColors.pauseColor(composer), 0L, null, M0.z_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196608, 0, 131034,
            )
        }

        5 -> {
            d2_2.b(
                Translations.text(booleanValue,"offline.shDelete"),
                null, ThemeColors.deleteColor, 0L, null, M0.z_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196992, 0, 131034,
            )
        }

        6 -> {
            // ── Approval docs button ──
            val modifier = Z.m_2.a
            K.i0_2.a(
                Q4.a_2.z(),
                null,
                androidx.compose.foundation.layout.c_2.j(modifier, 16f),
                0L,
                composer, 432, 8,
            )
            w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, 8f))
            // Needs the value to be a List. An empty list shows the prompt, one item gives "1
            // document attached" and three give "3 documents attached", because the s is added
            // only when the size exceeds 1.
            d2_2.b(
                if ((booleanValue.value as List<*>).isEmpty())
                    "Attach approval documents (optional)"
                else
                    "${(booleanValue.value as List<*>).size} document${if ((booleanValue.value as List<*>).size > 1) "s" else ""} attached",
                null, 0L, L5.b_2.w(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 3072, 0, 131062,
            )
        }

        7 -> {
            // ── Add vehicle button ──
            // Loading spinner or label
            if (LoadingState.isLoading(booleanValue)) {
                // Each side of the loading check opens with its own key number and closes with
                // q(false), so the open and close calls stay paired on both paths.
                composer.a0(1722072995)
                T0_2.a(
                    androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 16f),
                    g0.r_2.c,
                    2f,
                    0L,
                    0,
                    composer,
                    438, 24,
                )
                composer.q(false)
            } else {
                composer.a0(1722222942)
                d2_2.b(
                    "Add Vehicle", null, g0.r_2.c, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 390, 0, 131066,
                )
                composer.q(false)
            }

        }

        else -> {
            // ── Use photo button ──
            // Loading spinner or label
            if (LoadingState.isLoading(booleanValue)) {
                // Pairs the calls the same way as branch 7, with different key numbers.
                composer.a0(1709986582)
                T0_2.a(
                    androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 16f),
                    g0.r_2.c,
                    2f,
                    0L,
                    0,
                    composer,
                    438, 24,
                )
                composer.q(false)
            } else {
                composer.a0(1710266450)
                d2_2.b(
                    "Use Photo", null, g0.r_2.c, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 390, 0, 131066,
                )
                composer.q(false)
            }

        }
    }
    return Unit
    }
}
