package app.driver.screens;

import app.viewmodel.AuthViewModel;

/**
 * Coroutine body that always refreshes the profile first and then, when a driver id is known,
 * loads that driver's profile.
 */
public final class ReloadPendingEffect extends H4.i_2 implements O4.e_2 {
    public final AuthViewModel viewModel;

    public ReloadPendingEffect(AuthViewModel authViewModel, F4.c_2 continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final F4.c_2 create(Object obj, F4.c_2 continuation) {
        return new ReloadPendingEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadPendingEffect) create((Z4.w_2) obj, (F4.c_2) obj2)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(obj);
        AuthViewModel authViewModel = this.viewModel;
        authViewModel.refreshProfile();
        String value = (String) authViewModel.driverIdState.getValue();
        // A null driver id skips only the load. refreshProfile has already run.
        if (value != null) {
            authViewModel.loadProfile(value);
        }
        return B4.B_2.a;
    }
}
