/*
 * Cleanup run when a Compose disposable effect leaves the composition: kind 0 tears down
 * navigation, and any other kind hides the keyboard for the stored context.
 */
package app.driver.screens;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.brirotix.driver.overlay.NavigationOverlayService;

import app.navigation.NavigationManager;
import app.navigation.NavigationService;
import app.navigation2.TtsObserver;
import androidx.compose.runtime.DisposableEffectResult;
import kotlinx.coroutines.Job;

public final class OverlayDisposer implements DisposableEffectResult {
    public final int kind;
    public final Context context;

    public OverlayDisposer(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            // Teardown order: stop navigation, cancel the audio job, shut down text-to-speech and
            // release its audio focus, cancel the navigation job, clear the controller, then stop
            // the overlay service. Each job and the observer are null-checked before use and their
            // static slots are set to null afterwards, so a second dispose skips what was already
            // cleared and a later start finds empty slots.
            case 0: {
                NavigationService.speechEngine.getClass();
                NavigationManager.stopNavigation();
                Job rideJob = NavigationManager.audioJob;
                if (rideJob != null) {
                    rideJob.cancel(null);
                }
                NavigationManager.audioJob = null;
                TtsObserver ttsObserver = NavigationManager.ttsObserver;
                if (ttsObserver != null) {
                    TextToSpeech textToSpeech = ttsObserver.tts;
                    if (textToSpeech != null) {
                        textToSpeech.shutdown();
                    }
                    // Clearing tts before releaseFocus leaves the observer without an engine even
                    // if releasing focus fails.
                    ttsObserver.tts = null;
                    ttsObserver.focusLock.releaseFocus();
                }
                NavigationManager.ttsObserver = null;
                Job rideJob2 = NavigationManager.navigationJob;
                if (rideJob2 != null) {
                    rideJob2.cancel(null);
                }
                NavigationManager.navigationJob = null;
                NavigationManager.controller = null;
                NavigationOverlayService.Companion.getClass();
                NavigationOverlayService.Companion.stop(this.context);
                return;
            }
            default: {
                AccountScreensKt.hideKeyboard(this.context);
                return;
            }
        }
    }
}
