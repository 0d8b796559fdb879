package app.storage

import android.content.Context
import com.brirotix.driver.shared.models.ActiveRide
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's in-process store of the ride being driven, shared by every view model of the process;
 * nothing is written to disk here (the ride id is kept by DriverSessionStore).
 */
class Storage(context: Context) {
    val currentActiveRide: MutableStateFlow<ActiveRide?> get() = activeRide

    private companion object {
        val activeRide = MutableStateFlow<ActiveRide?>(null)
    }
}
