/*
 * Suspending body that makes one call to progress.e, passing itself as the continuation first and
 * targetValue second. create copies progress and targetValue into a fresh instance, so invoke
 * always starts at label 0. label becomes 1 before the call, so a resume only returns Unit.
 */
package app.trip

class AnimateToValue(
    val progress: r.c_2,
    val targetValue: Float,
    continuation: F4.c_2<Any?>?,
) : H4.i_2(2, continuation), (Any?, Any?) -> Any? {

    var label = 0

    override fun create(value: Any?, continuation: F4.c_2<*>): F4.c_2<Unit> {
        return AnimateToValue(progress, targetValue, continuation as F4.c_2<Any?>)
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value as Z4.w_2, continuation as F4.c_2<*>) as AnimateToValue).invokeSuspend(Unit)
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
            val targetVal = targetValue
            label = 1
            if (progress.e(this, targetVal) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
