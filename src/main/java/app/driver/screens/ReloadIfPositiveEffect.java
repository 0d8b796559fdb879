package app.driver.screens;

import app.viewmodel.AuthViewModel;

/**
 * Coroutine body that reloads the driver profile only when the stored duration is above zero.
 */
public final class ReloadIfPositiveEffect extends H4.i_2 implements O4.e_2 {
    public final AuthViewModel viewModel;
    public final N.d0_2 durationMillis;

    public ReloadIfPositiveEffect(AuthViewModel authViewModel, N.d0_2 mutableState, F4.c_2 continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.durationMillis = mutableState;
    }

    @Override
    public final F4.c_2 create(Object obj, F4.c_2 continuation) {
        return new ReloadIfPositiveEffect(this.viewModel, this.durationMillis, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadIfPositiveEffect) create((Z4.w_2) obj, (F4.c_2) obj2)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(obj);
        // Zero or negative durations skip the reload, and so does a null driver id. The state must
        // hold a non-null Number.
        if (((Number) this.durationMillis.getValue()).longValue() > 0) {
            AuthViewModel authViewModel = this.viewModel;
            String value = (String) authViewModel.driverIdState.getValue();
            if (value != null) {
                authViewModel.loadProfile(value);
            }
        }
        return B4.B_2.a;
    }
}
