/*
 * Runs the same steps as ResetProgress. Each invoke gets a fresh instance, which makes one r.c_2.c
 * call toward 0.0f with the r.d.o(200, 0, null, 6) spec and returns the suspended marker if that
 * call suspends.
 */
package app.trip

/** Animates [progress] back to 0. */
class ResetProgressAlt(
    val progress: r.c_2,
    continuation: F4.c_2<Any?>?,
) : H4.i_2(2, continuation), (Any?, Any?) -> Any? {

    var label = 0

    override fun create(value: Any?, continuation: F4.c_2<*>): F4.c_2<Unit> {
        return ResetProgressAlt(progress, continuation as F4.c_2<Any?>)
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value as Z4.w_2, continuation as F4.c_2<*>) as ResetProgressAlt).invokeSuspend(Unit)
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
            // Setting label to 1 first means the resumed run skips the call and returns Unit.
            // Labels other than 0 and 1 throw IllegalStateException.
            label = 1
            if (r.c_2.c(progress, float, spec, null, this, 12) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
