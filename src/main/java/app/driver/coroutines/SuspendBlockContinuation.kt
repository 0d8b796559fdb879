package app.driver.coroutines

/**
 * Runs [d] once with this continuation as its argument; a second resume
 * only passes the result through.
 */
class b_2(@JvmField val d: C.A0_2) : H4.g_2(io.ktor.utils.io.w_2.a) {
    /**
     * The first resume runs d, the second returns the result, and any later resume throws.
     */
    @JvmField var c: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (c) {
            0 -> {
                c = 1
                // A failed result throws here, so d is skipped.
                result.getOrThrow()
                d.invoke(this)
            }
            1 -> {
                c = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
