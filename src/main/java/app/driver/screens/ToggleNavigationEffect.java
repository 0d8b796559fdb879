package app.driver.screens;

import app.viewmodel.DriveViewModel;

/**
 * Coroutine body that asks the controller to refresh its inbox only while the enabled state holds
 * true. create builds a fresh instance with the same controller and state for each run.
 */
public final class ToggleNavigationEffect extends H4.i_2 implements O4.e_2 {
    public final DriveViewModel controller;
    public final N.d0_2 enabledState;

    public ToggleNavigationEffect(DriveViewModel driveViewModel, N.d0_2 mutableState, F4.c_2 continuation) {
        super(2, continuation);
        this.controller = driveViewModel;
        this.enabledState = mutableState;
    }

    @Override
    public final F4.c_2 create(Object obj, F4.c_2 continuation) {
        return new ToggleNavigationEffect(this.controller, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleNavigationEffect) create((Z4.w_2) obj, (F4.c_2) obj2)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(obj);
        Object screenState = TripScreen.sharedState;
        // The state is read once, when the body runs. It must hold a non-null Boolean, because
        // unboxing null throws.
        if ((Boolean) this.enabledState.getValue()) {
            this.controller.refreshInbox();
        }
        return B4.B_2.a;
    }
}
