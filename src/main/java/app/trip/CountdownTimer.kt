/*
 * Runs a loop inside a coroutine body. Each pass derives a fraction and whole seconds from
 * wall-clock time since the first run and writes them to progress and secondsLeft. It then
 * either finishes or suspends on the 100L call.
 */
package app.trip

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Counts down 15 seconds, updating the progress and the seconds left every 100 ms,
 * then marks the countdown finished and calls [onFinished].
 */
class CountdownTimer(
    val onFinished: () -> Any?,
    val progress: MutableFloatState,
    val secondsLeft: MutableIntState,
    val finished: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val localStart = System.currentTimeMillis()
        while (true) {
            val elapsed = System.currentTimeMillis() - localStart
            val fraction = 1.0f - ((elapsed.toFloat()) / 15000).coerceAtMost(1.0f)
            val prog = progress
            prog.floatValue = fraction
            // Integer division truncates toward zero. Elapsed 3000 gives 12, elapsed 15500 gives
            // -500/1000 = 0, and only from 16000 is the result negative and clamped to 0.
            var secs = ((15000 - elapsed) / 1000).toInt()
            if (secs < 0) secs = 0
            val cb = secondsLeft
            cb.intValue = secs
            // The stop test reads back through the state rather than the local fraction. finished is set
            // true before onFinished runs, so the callback sees it already set.
            if (prog.floatValue <= 0.0f) {
                val temp = java.lang.Boolean.TRUE
                finished.value = temp
                onFinished.invoke()
                return
            }
            delay(100L)
        }
    }
}
