package app.driver.coroutines

import kotlin.coroutines.Continuation

/**
 * Runs [d] once with [f] and this continuation; a second resume only
 * passes the result through.
 */
class c_2(
    completion: Continuation<Any?>,
    @JvmField val f: Continuation<Any?>,
    @JvmField val d: (Continuation<Any?>, Continuation<Any?>) -> Any?,
) : H4.g_2(completion) {
    /**
     * State 0 calls d with f and this, state 1 returns the result, and a third resume throws.
     */
    @JvmField var c: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (c) {
            0 -> {
                c = 1
                // A failure rethrows here, so d never runs after an error.
                result.getOrThrow()
                d.invoke(f, this)
            }
            1 -> {
                c = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
