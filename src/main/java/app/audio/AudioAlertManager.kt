package app.audio

import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * The audio focus the offer alert holds while it sounds: the manager is fetched once, and the
 * request is kept so the alert can hand the focus back when it is done.
 */
object AudioAlertManager {
    @Volatile var audioManager: AudioManager? = null
    @Volatile var focusRequest: AudioFocusRequest? = null

    /** Gives the focus back, so ducked music plays at full volume again. */
    fun releaseFocus() {
        val request = focusRequest ?: return
        audioManager?.abandonAudioFocusRequest(request)
        focusRequest = null
    }
}
