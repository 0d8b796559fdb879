/*
 * Coroutine body that asks the drive view model to refresh its inbox once, if a Boolean state is
 * true when the body runs. create rebinds the captured view model and state to a new continuation,
 * and invoke runs the body immediately. There is no suspension point, so it finishes in one pass.
 */
package app.driver.screens;

import app.viewmodel.DriveViewModel;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ToggleNavigationEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DriveViewModel controller;
    public final MutableState enabledState;

    public ToggleNavigationEffect(DriveViewModel driveViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.controller = driveViewModel;
        this.enabledState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleNavigationEffect(this.controller, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleNavigationEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A false value skips the refresh without retrying; only a fresh launch checks again. A
        // null value fails unboxing.
        if ((Boolean) this.enabledState.getValue()) {
            this.controller.refreshInbox();
        }
        return Unit.INSTANCE;
    }
}
