/*
 * Keeps the driver id, token and active ride id in the app's preferences DataStore. Reads come
 * either as flows that follow every change or as one-shot getters that take the first snapshot.
 * Each write runs one small action object inside a DataStore edit, which applies its changes
 * atomically.
 */
package app.viewmodel

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Persists driver session (id + token) and active ride id via DataStore.
 */
class DriverSessionStore(internal val context: Application) {

    /**
     * Emits null while no driver id is stored, and emits again on every DataStore change.
     */
    val driverId: Flow<String?> =
        context.dataStore.data.map { it[DRIVER_ID_KEY] }

    val token: Flow<String?> =
        context.dataStore.data.map { it[TOKEN_KEY] }

    suspend fun saveDriverSession(driverId: String, token: String) {
        context.dataStore.edit {
            SaveDriverSession(driverId, token).invoke(it)
        }
    }

    /** One-shot reads of the stored values. */
    suspend fun getDriverId(): String? = context.dataStore.data.first()[DRIVER_ID_KEY]

    suspend fun getToken(): String? = context.dataStore.data.first()[TOKEN_KEY]

    /** Active ride id persists across app restarts until cleared. */
    suspend fun setActiveRideId(rideId: String) {
        context.dataStore.edit {
            SetActiveRideIdAction(rideId).invoke(it)
        }
    }

    suspend fun clearActiveRideId() {
        context.dataStore.edit {
            ClearActiveRideAction().invoke(it)
        }
    }

    companion object {
        val DRIVER_ID_KEY = stringPreferencesKey("driver_id")
        val TOKEN_KEY = stringPreferencesKey("token")
        /**
         * The set and clear actions both use this key, so they touch the same entry.
         */
        val ACTIVE_RIDE_ID_KEY = stringPreferencesKey("active_ride_id")
    }
}
