package support

import android.content.Context
import java.io.File

/**
 * Default uncaught-exception handler: writes the crash to filesDir/last_crash.txt, which
 * DriverApplication logs and deletes on the next launch, then hands on to the handler that was
 * in place before it.
 */
class CrashHandler(
    private val context: Context,
    private val previous: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            File(context.filesDir, "last_crash.txt")
                .writeText("Thread: ${thread.name}\n${throwable.stackTraceToString()}")
        } catch (e: Exception) { /* the crash itself must still reach the previous handler */ }
        previous?.uncaughtException(thread, throwable)
    }
}
