package app.driver.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Runs [d] once with [f] and this continuation in the given context; a
 * second resume only passes the result through.
 */
class d(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val d: (Continuation<Any?>, Continuation<Any?>) -> Any?,
    @JvmField val f: Continuation<Any?>,
) : H4.c_2(completion, context) {
    @JvmField var c: Int = 0

    /**
     * State 0 passes f and this to d, state 1 returns the result, and later resumes throw.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (c) {
            0 -> {
                c = 1
                // A failure rethrows here, so d is skipped.
                result.getOrThrow()
                // f goes first even though it is declared after d.
                d.invoke(f, this)
            }
            1 -> {
                c = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
