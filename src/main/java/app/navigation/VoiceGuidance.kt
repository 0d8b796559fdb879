package app.navigation

import android.content.Context
import java.util.Locale

/**
 * The drive screen's voice toggle and voice language, handed to guidance: spoken instructions are
 * muted while [enabled] is false, and the speech engine takes [locale]'s language (Arabic or
 * English). Route instructions follow the language from the next route on.
 */
fun updateVoiceGuidance(context: Context, locale: Locale, enabled: Boolean) {
    NavigationService.appContext = context.applicationContext
    NavigationService.language = locale.language
    NavigationManager.language = locale.language
    NavigationManager.voiceEnabled = enabled
    NavigationManager.refresh()
}
