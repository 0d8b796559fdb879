/*
 * Coroutine body that refreshes the auth view model's profile and then, if a driver id is present,
 * loads the profile for that id. It has no suspension point, so both calls happen in the same
 * pass.
 */
package app.driver.screens;

import app.viewmodel.AuthViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadPendingEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;

    public ReloadPendingEffect(AuthViewModel authViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReloadPendingEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadPendingEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AuthViewModel authViewModel = this.viewModel;
        // refreshProfile runs unconditionally and before the id is read, so the id used below is
        // whatever getDriverIdState holds after refreshProfile returns.
        authViewModel.refreshProfile();
        String value = (String) authViewModel.getDriverIdState().getValue();
        // A null id skips loadProfile, but refreshProfile has still run.
        if (value != null) {
            authViewModel.loadProfile(value);
        }
        return Unit.INSTANCE;
    }
}
