/*
 * Combines several unrelated callbacks in one class; kind selects which one runs and how target,
 * delegate and the three arguments are cast. Kind 0 renders a translated verify label, kind 1 sets
 * a typeface span on a Spannable, kind 2 forwards to e5.b_2.a, and any other kind passes
 * coroutine.d to h5 calls. Each branch casts without checks, so wrong argument types throw
 * ClassCastException.
 */
package app.driver.screens

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.navigation.SwitchableLambda
import app.viewmodel.LanguageViewModel
import com.brirotix.driver.shared.models.DriverDocument
import kotlin.coroutines.CoroutineContext

class DocumentVerifyContent(
    private val kind: Int,
    private val target: Any?,
    private val delegate: Any?,
) {

    // kind picks which of the callbacks served by this class runs
    @Composable
    fun invoke(first: Any?, second: Any?, third: Any?): Any {
        when (kind) {
            0 -> {
                // A null document or status "rejected" gives the upload key; any other status, for
                // example "pending", gives the retake key.
                val doc = delegate as DriverDocument?
                val label = (target as LanguageViewModel).translate(
                    if (doc != null && doc.status != "rejected") "account.verifyRetake" else "account.verifyUpload"
                )
                Text(label, fontSize = 13.sp)
            }
            1 -> {
                val spanStyle = first as I0.G_2
                val start = second as Int
                val end = third as Int
                val family = spanStyle.f
                // Missing span fields fall back to M0.z_2.h for weight, 0 for style and 65535 for
                // synthesis.
                val weight = spanStyle.c ?: M0.z_2.h
                val style = spanStyle.d?.a ?: 0
                val synthesis = spanStyle.e?.a ?: 65535
                val memo = delegate as SwitchableLambda
                val resolver = memo.target as Q0.c_2
                val res = resolver.e as M0.p_2
                val res2 = res.b(family, weight, style, synthesis)

                // When res2 is not an M0.L_2, a new b4.c_2 is built from it and the current
                // resolver.j and stored back into resolver.j, so later calls see this new head.
                val tf = if (res2 !is M0.L_2) {
                    val cache = resolver.j
                    val head = b4.c_2(res2, cache)
                    resolver.j = head
                    head.g as Typeface
                } else {
                    res2.c as Typeface
                }
                val span = L0.b_2(tf, 1)

                (target as Spannable).setSpan(span, start, end, 33)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                e5.b_2.a(target as (Any?) -> Unit, delegate, third as CoroutineContext)
            }
            else -> {
                val coroutine = delegate as h5.b_2
                val mutex = target as h5.c_2
                h5.c_2.h_2.set(mutex, coroutine.d)
                mutex.e(coroutine.d)
            }
        }
        // Every branch ends here, so callers always get Unit.
        return Unit
    }
}
