/*
 * Runs a loop inside a coroutine body. Each pass derives a fraction and whole seconds from
 * wall-clock time since the first run and writes them with i on progress and secondsLeft. It then
 * either finishes or suspends on the 100L call. The start time survives suspension only through
 * the startTime field.
 */
package app.trip

/**
 * Counts down 15 seconds, updating the progress and the seconds left every 100 ms,
 * then marks the countdown finished and calls [onFinished].
 */
class CountdownTimer(
    val onFinished: () -> Any?,
    val progress: N.h0_2,
    val secondsLeft: N.i0_2,
    val finished: N.d0_2<Boolean>,
    continuation: F4.c_2<Any?>?,
) : H4.i_2(2, continuation), (Any?, Any?) -> Any? {

    var startTime = 0L
    var label = 0

    override fun create(
        value: Any?,
        continuation: F4.c_2<*>,
    ): F4.c_2<Unit> {
        return CountdownTimer(
            onFinished,
            progress,
            secondsLeft,
            finished,
            continuation as F4.c_2<Any?>,
        )
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value as Z4.w_2, continuation as F4.c_2<*>) as CountdownTimer).invokeSuspend(
            Unit,
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = G4.a_2.COROUTINE_SUSPENDED
        var localStart: Long
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume, the start comes from startTime, which is saved before each suspension, so
            // elapsed keeps counting from the first run.
            localStart = startTime
            N2.a_2.T(result)
        } else {
            N2.a_2.T(result)
            localStart = System.currentTimeMillis()
        }

        while (true) {
            val elapsed = System.currentTimeMillis() - localStart
            val fraction = 1.0f - N2.a_2.p(
                (elapsed.toFloat()) / 15000,
                1.0f,
            )
            val counter = TripScreenKt.counter
            val prog = progress
            prog.i(fraction)
            // Integer division truncates toward zero. Elapsed 3000 gives 12, elapsed 15500 gives
            // -500/1000 = 0, and only from 16000 is the result negative and clamped to 0.
            var secs = ((15000 - elapsed) / 1000).toInt()
            if (secs < 0) secs = 0
            val cb = secondsLeft
            cb.i(secs)
            // The stop test reads back through h() rather than the local fraction. finished is set
            // true before onFinished runs, so the callback sees it already set.
            if (prog.h() <= 0.0f) {
                val temp = java.lang.Boolean.TRUE
                finished.value = temp
                onFinished.invoke()
                return Unit
            }
            startTime = localStart
            label = 1
            if (Z4.y_2.l(100L, this) == suspended) {
                return suspended
            }
        }
    }
}
