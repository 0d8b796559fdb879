package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

/** Stores the driver id and token pair. */
class SaveDriverSession(private val driverId: String, private val token: String) {
    /**
     * Both keys are written in one edit, so they change together.
     */
    suspend operator fun invoke(s: MutablePreferences) {
        s[DriverSessionStore.DRIVER_ID_KEY] = driverId
        s[DriverSessionStore.TOKEN_KEY] = token
    }
}
