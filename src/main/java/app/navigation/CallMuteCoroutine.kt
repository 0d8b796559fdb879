/*
 * Polls the audio mode every 1.5 seconds while in composition; when a call or communication
 * session starts or ends, it sets NavigationManager's paused flag and reapplies voice state.
 */
package app.navigation

import android.media.AudioManager
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
internal fun CallMuteEffect(audioManager: AudioManager) {
    LaunchedEffect(Unit) {
        var muted = false
        while (true) {
            val callActive = audioManager.mode == AudioManager.MODE_IN_CALL ||
                    audioManager.mode == AudioManager.MODE_IN_COMMUNICATION
            // Acts only on changes, so applyVoiceState runs once per call start or end rather than
            // on every poll.
            if (callActive != muted) {
                muted = callActive
                NavigationManager.navigationPaused = callActive
                NavigationManager.applyVoiceState()
                Log.i("FerrostarNavManager", if (callActive) "call active — nav voice muted" else "call ended — nav voice unmuted")
            }
            delay(1500)
        }
    }
}
