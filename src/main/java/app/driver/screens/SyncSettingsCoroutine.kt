/*
 * Runs as a coroutine body. When both a name and a token are present, it initializes the drive
 * repository with them, refreshes its inbox and starts a profile refresh on the IO dispatcher. It
 * then syncs the map in every case.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.trip.MapSyncTask
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.profileRefresher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncSettingsCoroutine(
    private val nameState: MutableState<String?>,
    private val viewModel: AuthViewModel,
    private val repository: DriveViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val name: String? = nameState.value
        if (name != null) {
            val token: String? = viewModel.tokenFlow.value
            if (token != null) {
                repository.initialize(name, token)
                repository.refreshInbox()
                viewModel.viewModelScope.launch(Dispatchers.IO) { profileRefresher(viewModel) }
            }
        }
        MapSyncTask.syncMap()
    }
}
