package app.alerts

import android.media.AudioManager
import android.media.ToneGenerator
import android.util.Log
import app.audio.AudioAlertManager

/**
 * Sounds an alert on its own thread, then hands the audio focus back. [kind] 0 is a new ride
 * offer: three short beeps, loud enough to hear over ducked music.
 */
class AlertSoundTask(private val kind: Int) : Runnable {
    override fun run() {
        try {
            val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)
            try {
                repeat(if (kind == 0) 3 else 1) {
                    tone.startTone(ToneGenerator.TONE_PROP_BEEP2, 300)
                    Thread.sleep(450)
                }
            } finally {
                tone.release()
            }
        } catch (e: Exception) {
            Log.w("AudioAlertManager", "alert sound failed: ${e.message}")
        } finally {
            AudioAlertManager.releaseFocus()
        }
    }
}

/** Logs what other apps do with the focus while the alert holds it; the alert is too short to pause. */
class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        Log.d("AudioAlertManager", "Audio focus changed: $focusChange")
    }
}
