/*
 * Declares a Context-wide preferences DataStore backed by the "driver_theme_settings" file.
 */
package app.viewmodel

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.themeDataStore by preferencesDataStore("driver_theme_settings")
