/*
 * Reacts to the screen resuming by reconnecting the view model's stream client, marking it as
 * foreground, resuming an online session if one was active and launching two independent refreshes
 * on the IO dispatcher. Other lifecycle events are ignored.
 */
package app.driver.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.service.ServiceRegistry
import app.viewmodel.DriveViewModel
import app.viewmodel.driveStateRefresher
import app.viewmodel.reloadRouteState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ForegroundRefreshObserver(private val viewModel: DriveViewModel, private val foregroundState: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // foregroundState becomes true only when ServiceRegistry.session has a current value;
            // otherwise it is reset to false.
            foregroundState.value = ServiceRegistry.session.current != null
            Log.d("DriveViewModel", "onAppForeground: forcing stream reconnect and state refresh")
            viewModel.grpcClient.reconnect()
            viewModel.grpcClient.inBackground = false
            if (viewModel.onlineState.value) viewModel.resumeOnlineSession()
            // The two refresh jobs run concurrently, with no ordering between them.
            viewModel.viewModelScope.launch(Dispatchers.IO) { driveStateRefresher(viewModel) }
            viewModel.viewModelScope.launch(Dispatchers.IO) { reloadRouteState(viewModel) }
        }
    }
}
