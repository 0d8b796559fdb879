package app.navigation2

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import app.navigation.NavigationManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Android text-to-speech side of navigation: the engine, whether it has finished starting,
 * the mute switch, and the audio focus held while an instruction is spoken. NavManager speaks
 * through it; NavigationManager mutes it while paused, in a call or with voice off.
 */
class TtsObserver(context: Context) : TextToSpeech.OnInitListener {
    /** Weak, so a screen's context handed in is not kept alive by navigation. */
    val context = WeakReference(context)

    /** Created by NavigationManager.initialize with this observer as its init listener. */
    @JvmField @Volatile
    var tts: TextToSpeech? = null

    /** The engine's init status; [TextToSpeech.SUCCESS] (0) once it can speak. */
    @Volatile
    var focusState: Int = TextToSpeech.ERROR

    @JvmField val focusLock = FocusLock(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

    val muteState = MuteState()

    /** Set to log failed utterances in more detail. */
    var logger: Any? = null

    override fun onInit(status: Int) {
        focusState = status
        // setLanguage only holds once the engine is up, so the voice language is applied here too.
        val engine = tts
        if (status == TextToSpeech.SUCCESS && engine != null) {
            NavigationManager.configureLanguage(engine)
        }
    }

    /** The audio focus request of the instruction being spoken, kept so it can be abandoned. */
    class FocusLock(val audioManager: AudioManager) {
        @Volatile
        var audioFocusRequest: AudioFocusRequest? = null

        val focusListener = AudioManager.OnAudioFocusChangeListener { }

        fun releaseFocus() = synchronized(this) {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            audioFocusRequest = null
        }
    }

    class MuteState {
        val muted = MutableStateFlow(false)
    }
}
