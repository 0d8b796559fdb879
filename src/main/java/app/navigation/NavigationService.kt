/*
 * A singleton front for the drive screen. It passes setup, route requests and the active flag to
 * the shared NavigationManager and keeps a few volatile flags. A route request marks the service
 * ready. If a language change is pending and a context is stored, the request then reinitializes
 * the manager and starts navigation again when it was requested.
 */
package app.navigation

import android.content.Context
import android.speech.tts.TextToSpeech

object NavigationService {
    @JvmField @Volatile var ready = false
    @JvmField @Volatile var pendingLanguageUpdate: Boolean = false
    @JvmField @Volatile var appContext: Context? = null
    @JvmField @Volatile var language: String = "en"

    /**
     * speechEngine, manager and navigationManager all point to the same NavigationManager object.
     */
    @JvmField val speechEngine: NavigationManager = NavigationManager

    @JvmField val instance: NavigationService = this

    /** The manager behind the service, under the names the drive screen uses. */
    val manager: NavigationManager get() = speechEngine
    val navigationManager: NavigationManager get() = speechEngine

    /** Whether a route has been asked for since the drive screen last enabled navigation. */
    var isReady: Boolean
        get() = ready
        set(value) { ready = value }

    /** Whether the drive screen wants guidance: a route that arrives then starts navigation. */
    var isActive: Boolean
        get() = speechEngine.navigationRequested
        set(value) { speechEngine.navigationRequested = value }

    @JvmStatic
    fun initialize(context: Context, language: String, voiceEnabled: Boolean) {
        // Language is set before initialize, and voiceEnabled before applyVoiceState applies it.
        speechEngine.language = language
        speechEngine.initialize(context)
        speechEngine.voiceEnabled = voiceEnabled
        NavigationManager.applyVoiceState()
        // TTS language is configured only when the observer and its engine already exist;
        // otherwise this step is skipped.
        val controller = NavigationManager.ttsObserver
        if (controller != null) {
            val tts: TextToSpeech? = controller.tts
            if (tts != null) {
                NavigationManager.configureLanguage(tts)
            }
        }
    }

    suspend fun calculateRoute(
        context: Context,
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double,
        heading: Double?
    ): NavRoute? {
        // This is set before the suspending request, so isReady reads true while the route is
        // being fetched.
        ready = true
        val route = speechEngine.requestRoute(context, startLat, startLng, endLat, endLng, heading)
        if (pendingLanguageUpdate) {
            val ctx = appContext
            if (ctx != null) {
                // The request flag is read before reinitializing so that navigation can be
                // restarted afterwards if it was wanted.
                val wanted = speechEngine.navigationRequested
                speechEngine.language = language
                speechEngine.initialize(ctx)
                if (wanted) NavigationManager.startNavigation()
            }
        }
        return route
    }
}
