package app.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** Driver session preferences, kept in the "driver_session" DataStore. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "driver_session")
