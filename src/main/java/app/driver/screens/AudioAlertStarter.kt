/*
 * Starts an alert sound for a pending ride offer. With an offer present, it reuses or creates the
 * shared AudioManager held in AudioAlertManager, stores a new transient focus request on
 * AudioAlertManager that lets other audio duck, requests focus with it and then runs
 * AlertSoundTask on a new thread.
 */
package app.driver.screens

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log
import androidx.compose.runtime.MutableState
import app.alerts.AlertSoundTask
import app.alerts.AudioFocusListener
import app.audio.AudioAlertManager
import com.brirotix.driver.shared.models.RideOffer

class AudioAlertStarter(
  private val context: Context,
  private val rideOfferState: MutableState<RideOffer?>,
  private val alertActive: MutableState<Boolean>,
) {
  fun start() {
    // With no offer there is no alert and no focus request.
    if (rideOfferState.value == null) return
    alertActive.value = false
    if (AudioAlertManager.audioManager == null) {
      AudioAlertManager.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    val audioManager = AudioAlertManager.audioManager ?: return
    val attributes = AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
      .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
      .build()
    AudioAlertManager.focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
      .setAudioAttributes(attributes)
      .setOnAudioFocusChangeListener(AudioFocusListener())
      .build()
    // The result is only logged; the sound thread starts whatever focus was granted.
    val result = audioManager.requestAudioFocus(AudioAlertManager.focusRequest!!)
    Log.d("AudioAlertManager", "Audio focus request result: $result")
    Thread(AlertSoundTask(0)).start()
  }
}
