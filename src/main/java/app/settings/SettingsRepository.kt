package app.settings

import android.app.Application
import androidx.datastore.preferences.core.stringPreferencesKey
import app.viewmodel.themeDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The display settings as last stored; [theme] is "light", "dark" or "system". */
data class Settings(val theme: String)

/**
 * Reads the display settings from the driver_theme_settings DataStore. Writers edit that store
 * under [themeKey] themselves, and [settingsFlow] brings each change to its collectors.
 */
class SettingsRepository(val application: Application) {

    val themeKey = stringPreferencesKey("theme")

    /** "system" while nothing is stored, so the app follows the device until the driver picks. */
    val settingsFlow: Flow<Settings> =
        application.themeDataStore.data.map { Settings(theme = it[themeKey] ?: "system") }
}
