/*
 * Holds the current theme for the UI. It starts at "system", and a collector launched in init
 * copies each settings emission into themeState, which is exposed read-only as themeFlow. setTheme
 * only writes to storage and never touches themeState itself, so the UI sees a new theme only once
 * settingsFlow emits it.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ThemeViewModel(
    application: Application
) : AndroidViewModel(application) {

    val settingsRepository = SettingsRepository(
        application
    )

    val themeState = MutableStateFlow(
        "system"
    )

    val themeFlow: StateFlow<String> =
        themeState.asStateFlow()

    init {
        viewModelScope.launch { observeSettingsCoroutine(this@ThemeViewModel) }
    }

    fun setTheme(theme: String) {
        viewModelScope.launch {
            setThemeCoroutine(this@ThemeViewModel, theme)
        }
    }

}
