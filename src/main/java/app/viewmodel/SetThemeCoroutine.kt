/*
 * Persists the theme string under the repository's theme key inside a single DataStore edit
 * transaction.
 */
package app.viewmodel

import androidx.datastore.preferences.core.edit

suspend fun setThemeCoroutine(viewModel: ThemeViewModel, theme: String) {
        val repository = viewModel.settingsRepository
        repository.application.themeDataStore.edit { preferences ->
            preferences[repository.themeKey] = theme
        }
}
