package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

/** Removes the stored active ride id. */
class ClearActiveRideAction {
    /**
     * Runs inside a DataStore edit. Removing an absent key changes nothing.
     */
    suspend operator fun invoke(s: MutablePreferences) {
        s.remove(DriverSessionStore.ACTIVE_RIDE_ID_KEY)
    }
}
