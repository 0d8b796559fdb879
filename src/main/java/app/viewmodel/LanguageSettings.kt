/*
 * Gives every Context one shared preferences DataStore for language settings.
 */
package app.viewmodel

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.languageDataStore by preferencesDataStore(name = "language_settings")
