/*
 * Writes the chosen language under the localization key into preferences handed over by a
 * DataStore edit.
 */
package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences

class SaveLanguageAction(private val localization: AppLocalization, private val language: String) {

    suspend fun run(prefs: MutablePreferences) {
        prefs[localization.preferences] = language
    }
}
