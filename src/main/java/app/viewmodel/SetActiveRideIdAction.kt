/*
 * Writes the given ride id over any earlier active ride id inside an open DataStore edit.
 */
package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

/** Stores the active ride id. */
class SetActiveRideIdAction(private val rideId: String) {
    suspend operator fun invoke(s: MutablePreferences) {
        s[DriverSessionStore.ACTIVE_RIDE_ID_KEY] = rideId
    }
}
