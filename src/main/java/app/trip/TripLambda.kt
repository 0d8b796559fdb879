/*
 * Implements a two-argument function whose invoke dispatches on kind to one of four private
 * methods. Each method casts both call arguments and arg to the types its branch needs. Kinds 0
 * and 1 make the same e0, z and q sequence of calls on the content object and return Unit. The
 * remaining kinds search text and return either null or a B4.k_2 built from a match index and a
 * length. Because arg and flag are fixed at construction, one instance always takes the same
 * branch.
 */
package app.trip

import K.T0_2
import K.d2_2
import app.navigation.ManeuverIconsKt
import app.theme.ThemeColors
import driver.v1.DriverHelpersKt

/**
 * Two-argument lambdas used by the trip screen, selected by [kind]:
 *   0    – content of the accept button (progress indicator or translated label),
 *   1    – speed limit sign showing [arg] as the limit,
 *   2    – finds the first of the delimiters in [arg] for a delimited ranges sequence,
 *   else – finds any of the chars in [arg] for a delimited ranges sequence.
 * [flag] is the loading state, the over-limit state or ignoreCase respectively.
 */
class TripLambda(
    val kind: Int,
    val arg: Any?,
    val flag: Boolean,
) : (Any?, Any?) -> Any? {

    /**
     * Fixes kind at 0, so the translate function becomes arg and must return a String for the key
     * used in the label branch.
     */
    constructor(translate: (Any?) -> Any?, flag: Boolean) : this(0, translate, flag)

    /**
     * A mismatched kind and arg fails with a ClassCastException at the cast, for example kind 1
     * with a List arg. Every kind other than 0, 1 and 2 takes the CharArray search.
     */
    override operator fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> Np(first as N.r_2, second as Int, flag)
        1 -> LimitCircleNp(first as N.r_2, second as Int, flag)
        2 -> IndexInCharSequenceNp(first as CharSequence, second as Int, arg as List<String>, flag)
        else -> IndexInCharSequenceNp(first as CharSequence, second as Int, arg as CharArray, flag)
    }

    private fun Np(content: N.r_2, _changed: Int, buttonFirst: Boolean) {
        // With _changed = 2, S receives 0 and false. When S returns false, only V runs and nothing
        // below is emitted.
        if (!content.S(_changed and 1, _changed and 3 != 2)) {
            content.V()
        } else {
            val boxModifier = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.c,
                ThemeColors.backgroundColor(content),
                g0.H.a,
            )
            val vAlignment = w.q_2.e(Z.c_2.h, false)
            val compositeKeyHash = java.lang.Long.hashCode(content.T)
            val updater = content.m()
            val boxModifiers = Z.a_2.d(content, boxModifier)
            val updaterOfFn = x0.i_2.b
            content.e0()
            if (content.S) {
                content.l(updaterOfFn)
            } else {
                content.o0()
            }
            N.y_2.z(content, x0.i_2.e, vAlignment)
            N.y_2.z(content, x0.i_2.d, updater)
            val pushedBlock = x0.i_2.f
            // setCompositeKeyHash runs only when S is true or when P() differs from the key
            // computed from T, which is folded to an Int with Long.hashCode.
            if (content.S || content.P() != compositeKeyHash) {
                DriverHelpersKt.setCompositeKeyHash(compositeKeyHash, content, compositeKeyHash, pushedBlock)
            }
            N.y_2.z(content, x0.i_2.c, boxModifiers)
            // Each branch opens with a0 and its own constant, and closes with q(false) before the
            // shared q(true). Keep that pairing when editing either branch.
            if (buttonFirst) {
                content.a0(-1750468951)
                T0_2.a(
                    androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 22f),
                    ThemeColors.accentColor,
                    2f,
                    0L,
                    0,
                    content,
                    438,
                    24,
                )
                content.q(false)
            } else {
                content.a0(-1750192307)
                // The translate function is called each time this branch runs, always with the key
                // trip.accept. A non-String result throws at the cast.
                val label = (arg as (Any?) -> Any?)("trip.accept") as String
                d2_2.b(
                    label,
                    null,
                    ThemeColors.accentColor,
                    L5.b_2.w(21),
                    null,
                    M0.z_2.k,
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
                    content,
                    200064,
                    0,
                    131026,
                )
                content.q(false)
            }
            content.q(true)
        }
    }

    /**
     * Uses the same node sequence as Np, then makes three text calls in order: SPEED, LIMIT, and
     * the number from arg. A w.e_2.a call sits between the labels and the number. Only the
     * number's color depends on isOpen.
     */
    private fun LimitCircleNp(
        content: N.r_2,
        _changed: Int,
        isOpen: Boolean,
    ) {
        if (!content.S(_changed and 1, _changed and 3 != 2)) {
            content.V()
        } else {
            val circleModifier = androidx.compose.foundation.layout.c_2.n(Z.m_2.a, 52f, 0.0f, 2)
            val vPadding = androidx.compose.foundation.layout.a_2.h(circleModifier, 8f, 6f)
            val vAlignment = Z.c_2.q
            val column = w.u_2.a(w.m_2.c, vAlignment, content, 48)
            val compositeKeyHash = java.lang.Long.hashCode(content.T)
            val updater = content.m()
            val boxModifiers = Z.a_2.d(content, vPadding)
            val updaterOfFn = x0.i_2.b
            content.e0()
            if (content.S) {
                content.l(updaterOfFn)
            } else {
                content.o0()
            }
            N.y_2.z(content, x0.i_2.e, column)
            N.y_2.z(content, x0.i_2.d, updater)
            val pushedBlock = x0.i_2.f
            if (content.S || content.P() != compositeKeyHash) {
                DriverHelpersKt.setCompositeKeyHash(compositeKeyHash, content, compositeKeyHash, pushedBlock)
            }
            N.y_2.z(content, x0.i_2.c, boxModifiers)
            d2_2.b(
                "SPEED",
                null,
                ManeuverIconsKt.textColor,
                L5.b_2.w(9),
                null,
                M0.z_2.l,
                ThemeColors.fontFamily,
                0L,
                null,
                null,
                L5.b_2.w(10),
                0,
                false,
                0,
                0,
                null,
                null,
                content,
                1772934,
                6,
                129938,
            )
            d2_2.b(
                "LIMIT",
                null,
                ManeuverIconsKt.textColor,
                L5.b_2.w(9),
                null,
                M0.z_2.l,
                ThemeColors.fontFamily,
                0L,
                null,
                null,
                L5.b_2.w(10),
                0,
                false,
                0,
                0,
                null,
                null,
                content,
                1772934,
                6,
                129938,
            )
            w.e_2.a(content, androidx.compose.foundation.layout.c_2.e(Z.m_2.a, 2f))
            // Limit value, shown in red when the flag is set
            d2_2.b(
                (arg as Int).toString(),
                null,
                if (isOpen) g0.H.d(4293212469L) else ManeuverIconsKt.textColor,
                L5.b_2.w(22),
                null,
                M0.z_2.l,
                ThemeColors.fontFamily,
                0L,
                null,
                null,
                L5.b_2.w(24),
                0,
                false,
                0,
                0,
                null,
                null,
                content,
                1772544,
                6,
                129938,
            )
            content.q(true)
        }
    }

    /**
     * Walks positions from startIndex and, at each position, takes the first delimiter in list
     * order that passes the check, so position wins over list order. With delimiters [ab, a], ab
     * wins wherever both pass. The result keeps the index and replaces the delimiter with its
     * length.
     */
    private fun IndexInCharSequenceNp(
        text: CharSequence,
        startIndex: Int,
        delimiters: List<String>,
        ignoreCase: Boolean,
    ): B4.k_2? {
        val match: B4.k_2?
        if (!ignoreCase && delimiters.size == 1) {
            val delimiter = delimiters.single()
            val index = W4.j_2.v0(text, delimiter, startIndex, false, 4)
            match = if (index < 0) null else B4.k_2(index, delimiter)
        } else {
            // Scan forward from the start index for the first delimiter matching there
            var index = if (startIndex < 0) 0 else startIndex
            // A negative startIndex was clamped to 0 just above, so -3 starts at 0. The guard is
            // checked once, and the loop then stops when index equals last, so last must be
            // reachable by repeated steps.
            val range: T4.e_2 = T4.g_2(index, text.length, 1)
            val step = range.f
            val last = range.d
            var found: B4.k_2? = null
            if (step > 0 && index <= last || step < 0 && last <= index) {
                while (true) {
                    val delimiter = if (text is String) {
                        delimiters.firstOrNull { W4.q_2.g0(0, index, it.length, it, text, ignoreCase) }
                    } else {
                        delimiters.firstOrNull { W4.j_2.C0(it, 0, text, index, it.length, ignoreCase) }
                    }
                    if (delimiter != null) {
                        found = B4.k_2(index, delimiter)
                        break
                    }
                    if (index == last) {
                        break
                    }
                    index += step
                }
            }
            match = found
        }
        // A null match gives null. Otherwise the second field d is cast to String and replaced by
        // its length, while c is kept.
        return if (match == null) null else B4.k_2(match.c, (match.d as String).length)
    }

    private fun IndexInCharSequenceNp(
        text: CharSequence,
        startIndex: Int,
        delimiters: CharArray,
        ignoreCase: Boolean,
    ): B4.k_2? {
        // Each delimiter is one char, so a hit always reports length 1. A negative index from w0
        // means no match and gives null.
        val index = W4.j_2.w0(text, delimiters, startIndex, ignoreCase)
        return if (index < 0) null else B4.k_2(index, 1)
    }
}
