/*
 * Coroutine body driven by label. invoke builds a fresh instance through create, so each call
 * starts at label 0. At label 0 it passes result to N2.a_2.T, then calls r.c_2.c with target 0.0f
 * and a spec from r.d.o(200, 0, null, 6). If that call suspends, the suspended marker is returned.
 */
package app.trip

/** Animates [progress] back to 0. */
class ResetProgress(
    val progress: r.c_2,
    continuation: F4.c_2<Any?>?,
) : H4.i_2(2, continuation), (Any?, Any?) -> Any? {

    var label = 0

    override fun create(value: Any?, continuation: F4.c_2<*>): F4.c_2<Unit> {
        return ResetProgress(progress, continuation as F4.c_2<Any?>)
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value as Z4.w_2, continuation as F4.c_2<*>) as ResetProgress).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = G4.a_2.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            N2.a_2.T(result)
        } else {
            N2.a_2.T(result)
            val float = 0.0f
            val spec = r.d.o(200, 0, null, 6)
            // label is set before the call so that a later resume takes the label-1 branch and
            // returns Unit. Any other label throws.
            label = 1
            if (r.c_2.c(progress, float, spec, null, this, 12) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
