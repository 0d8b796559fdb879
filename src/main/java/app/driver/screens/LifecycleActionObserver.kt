/*
 * Resolves the window token through the given context and passes it to InputMethodManager on each
 * ON_RESUME; other events do nothing.
 */
package app.driver.screens

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Hides the soft keyboard whenever the screen resumes.
internal class LifecycleActionObserver(private val context: Context) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A context that is not an Activity, or a window without a token, leaves binder null,
            // and that null token is still passed on.
            val activity = context as? Activity
            val binder: IBinder? = activity?.window?.decorView?.windowToken
            manager.hideSoftInputFromWindow(binder, 0)
        }
    }
}
