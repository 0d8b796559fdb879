/*
 * Coroutine body that asks the auth view model to load the driver profile, but only when a numeric
 * state is above zero and a driver id is known. create rebinds the captured view model and state
 * to a new continuation, and invoke runs the body at once. The body has no suspension point and
 * returns Unit after at most one loadProfile call.
 */
package app.driver.screens;

import app.viewmodel.AuthViewModel;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadIfPositiveEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;
    public final MutableState durationMillis;

    public ReloadIfPositiveEffect(AuthViewModel authViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.durationMillis = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReloadIfPositiveEffect(this.viewModel, this.durationMillis, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadIfPositiveEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The state may hold any Number and is compared as a long, so 0.9 truncates to 0 and skips
        // the reload, while 1 or 1500 triggers it.
        if (((Number) this.durationMillis.getValue()).longValue() > 0) {
            AuthViewModel authViewModel = this.viewModel;
            String value = (String) authViewModel.getDriverIdState().getValue();
            // With no driver id in state, nothing is loaded even when the value is positive.
            if (value != null) {
                authViewModel.loadProfile(value);
            }
        }
        return Unit.INSTANCE;
    }
}
