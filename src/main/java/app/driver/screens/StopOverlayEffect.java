package app.driver.screens;

import android.content.Context;

import com.brirotix.driver.overlay.NavigationOverlayService;

import overlay.OverlayServiceCompanion;

/**
 * Coroutine body that stops the navigation overlay service when the screen is not asked to keep it
 * running and tracking is active.
 */
public final class StopOverlayEffect extends H4.i_2 implements O4.e_2 {
    public final boolean keepRunning;
    public final Context context;
    public final N.d0_2 overlayActive;

    public StopOverlayEffect(boolean z, Context context, N.d0_2 mutableState, F4.c_2 continuation) {
        super(2, continuation);
        this.keepRunning = z;
        this.context = context;
        this.overlayActive = mutableState;
    }

    @Override
    public final F4.c_2 create(Object obj, F4.c_2 continuation) {
        return new StopOverlayEffect(this.keepRunning, this.context, this.overlayActive, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopOverlayEffect) create((Z4.w_2) obj, (F4.c_2) obj2)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(obj);
        // Both conditions must hold. After the stop, the overlay flag is set to false, so the
        // state reflects the stopped service.
        if (!this.keepRunning && TripScreen.isTracking(this.overlayActive)) {
            NavigationOverlayService.Companion.getClass();
            OverlayServiceCompanion.stop(this.context);
            this.overlayActive.setValue(Boolean.FALSE);
        }
        return B4.B_2.a;
    }
}
