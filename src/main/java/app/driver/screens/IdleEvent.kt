package app.driver.screens

import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * Waits for the first location fix in the state and returns it, or returns at once if one is
 * already there. RouteLoader bounds the wait with its own timeout.
 */
internal class IdleEvent(
    private val locationState: MutableState<Location?>
) {
    suspend operator fun invoke(): Location =
        snapshotFlow { locationState.value }.first(LocationPresenceJob(2, null) as suspend (Location?) -> Boolean)!!
}
