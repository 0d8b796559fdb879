package app.driver.screens;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.brirotix.driver.overlay.NavigationOverlayService;

import app.navigation.NavigationManager;
import app.navigation.NavigationService;
import overlay.OverlayServiceCompanion;
import app.navigation2.TtsObserver;

/**
 * Dispose callback. Kind 0 tears down navigation, audio, speech and the overlay service, and any
 * other kind only hides the keyboard.
 */
public final class OverlayDisposer implements N.I {
    public final int kind;
    public final Context context;

    public OverlayDisposer(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                NavigationService.speechEngine.getClass();
                NavigationManager.stopNavigation();
                // Each static reference is used only when non-null and is then set to null, so a
                // second dispose skips those steps.
                Z4.k0_2 rideJob = NavigationManager.audioJob;
                if (rideJob != null) {
                    rideJob.e(null);
                }
                NavigationManager.audioJob = null;
                TtsObserver ttsObserver = NavigationManager.ttsObserver;
                if (ttsObserver != null) {
                    // The speech engine is shut down and dropped before its resources are
                    // released. A null engine is skipped, but resources are still released.
                    TextToSpeech textToSpeech = ttsObserver.tts;
                    if (textToSpeech != null) {
                        textToSpeech.shutdown();
                    }
                    ttsObserver.tts = null;
                    ttsObserver.resources.release();
                }
                NavigationManager.ttsObserver = null;
                Z4.k0_2 rideJob2 = NavigationManager.navigationJob;
                if (rideJob2 != null) {
                    rideJob2.e(null);
                }
                NavigationManager.navigationJob = null;
                NavigationManager.controller = null;
                NavigationOverlayService.Companion.getClass();
                OverlayServiceCompanion.stop(this.context);
                return;
            }
            default: {
                AccountScreensKt.hideKeyboard(this.context);
                return;
            }
        }
    }
}
