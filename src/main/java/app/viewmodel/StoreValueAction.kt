package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.preferences.PreferenceSource

/** Stores one preference value under the key of [source]. */
internal class StoreValueAction(
    private val source: PreferenceSource,
    private val value: String
) {
    suspend fun run(s: MutablePreferences) {
        // Assumes source.key holds a String value. The cast is unchecked at runtime.
        s[source.key as Preferences.Key<String>] = value
    }
}
