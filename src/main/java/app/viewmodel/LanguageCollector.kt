/*
 * Watches the stored language preference and passes each value to languageChanged, using "en"
 * while none is stored.
 */
package app.viewmodel

import kotlinx.coroutines.flow.map

class LanguageCollector(private val localization: AppLocalization) {

    suspend fun run() {
        val dataStore = localization.context.applicationContext.languageDataStore
        dataStore.data
            .map { prefs -> prefs[localization.preferences] ?: "en" }
            .collect { language -> languageChanged(language, localization) }
    }
}
