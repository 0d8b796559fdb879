package app.viewmodel

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The screens' handle on the app language ("en" or "ar") and its strings. The language itself is
 * process-wide in [AppLocalization]; this view model keeps it in step with the "language" key of
 * the language_settings DataStore, the one place it is saved, so a new instance after a restart
 * starts in the language the driver chose.
 */
class LanguageViewModel(application: Application) : AndroidViewModel(application) {

    private val localization = AppLocalization(application)

    /** The current code as a flow, for screens that collect it. */
    val languageState: StateFlow<String> = localization.currentLanguage

    private val current = mutableStateOf(languageState.value)

    /**
     * The current code as Compose state: [translate] reads it, so every label drawn through it
     * recomposes when the language changes.
     */
    val language: State<String> = current

    /** The text-to-speech locale for turn-by-turn guidance, following the language. */
    val voiceLocale: StateFlow<Locale> = languageState
        .map { Locale.forLanguageTag(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Locale.forLanguageTag(languageState.value))

    init {
        // Follows every later write to the store, whoever makes it.
        viewModelScope.launch { LanguageCollector(localization).run() }
        viewModelScope.launch { languageState.collect { current.value = it } }
    }

    /** The text for [key] in the current language, falling back to English and then the key. */
    fun translate(key: String): String = Translations.t(language.value, key)

    /** Short form of [translate]. */
    fun t(key: String): String = translate(key)

    /**
     * Saves [code] in the store and returns at once; the collector started in init then publishes
     * it to every holder.
     */
    fun setLanguage(code: String) {
        viewModelScope.launch {
            getApplication<Application>().languageDataStore.edit(SaveLanguageAction(localization, code)::run)
        }
    }
}
