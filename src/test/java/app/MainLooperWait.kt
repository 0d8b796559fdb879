package app

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (viewModelScope and the app's callbacks) until [condition] holds, and fails
 * naming [what] once [timeoutMs] has passed.
 */
fun awaitOnMainLooper(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}
