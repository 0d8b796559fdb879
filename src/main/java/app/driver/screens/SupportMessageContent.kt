/*
 * Composable content for one support message. When composer.S allows, it sets up a node with a
 * measure policy and modifier and writes its policy, locals, key hash and modifier. It then emits
 * an alert tag for messages of kind "alert", followed by the body text.
 */
package app.driver.screens

import K.d2_2
import com.brirotix.driver.shared.models.SupportMessage
import theme.Palette

class SupportMessageContent(
    @JvmField val message: SupportMessage,
    @JvmField val stringResolver: (Any?) -> Any?,
    @JvmField val isCompact: Boolean,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as N.r_2
        val changed = (changedArg as Number).toInt()
        // Bits of changed go to composer.S. When it returns false nothing is emitted, and
        // composer.V is called instead.
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            val modifier = androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 12f, 8f)
            val measurePolicy =
                w.u_2.a(
                    w.m_2.c,
                    Z.c_2.p,
                    composer,
                    0,
                )
            val keyHash = java.lang.Long.hashCode(composer.T)
            val localMap = composer.m()
            val materialized = Z.a_2.d(
                composer,
                modifier,
            )
            val nodeFactory = x0.i_2.b
            composer.e0()
            // composer.S picks between l(nodeFactory) and o0(), and both paths are followed by the
            // same slot writes.
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.o0()
            }
            N.y_2.z(
                composer,
                x0.i_2.e,
                measurePolicy,
            )
            N.y_2.z(
                composer,
                x0.i_2.d,
                localMap,
            )
            val setKeyHash = x0.i_2.f
            // The key hash is written when composer.S is true or when P() differs from it, so an
            // unchanged hash is not rewritten.
            if (composer.S || composer.P() != keyHash) {
                driver.v1.a_2.t(
                    keyHash,
                    composer,
                    keyHash,
                    setKeyHash,
                )
            }
            N.y_2.z(
                composer,
                x0.i_2.c,
                materialized,
            )
            // Only the exact kind "alert" adds the tag: text for "support.alertTag" at size 11 in
            // Palette.accent. The result is cast to String, so the resolver must return one for
            // that key.
            if (message.kind == "alert") {
                // Each branch opens a group with its own a0 key and closes it with q(false).
                composer.a0(1439209472)
                d2_2.b(
                    stringResolver.invoke("support.alertTag") as String,
                    null,
                    Palette.accent,
                    L5.b_2.w(11),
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
                    composer,
                    200064,
                    0,
                    131026,
                )
                composer.q(false)
            } else {
                composer.a0(1439515163)
                composer.q(false)
            }
            d2_2.b(
                message.body,
                null,
                if (isCompact || message.kind == "alert") {
                    // The body uses accent for compact or alert messages, and otherwise
                    // Palette.textColor(composer), which is read before q(false).
                    composer.a0(-2031767216)
                    composer.q(false)
                    Palette.accent
                } else {
                    composer.a0(-2031766730)
                    Palette.textColor(composer)
                        .also {
                            composer.q(false)
                        }
                },
                L5.b_2.w(15),
                null,
                null,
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
                3072,
                0,
                131058,
            )
            composer.q(true)
        } else {
            composer.V()
        }
        return Unit
    }
}
