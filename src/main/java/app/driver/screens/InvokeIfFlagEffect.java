/*
 * Reads a Boolean state once when the coroutine runs and calls the stored Function0 only if that
 * value is true. create rebinds the two captured fields to a new continuation, and invoke chains
 * create and invokeSuspend. The body has no suspension point, so it returns Unit at once.
 */
package app.driver.screens;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeIfFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;
    public final MutableState enabledState;

    public InvokeIfFlagEffect(Function0 actionCallback, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.action = actionCallback;
        this.enabledState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeIfFlagEffect(this.action, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeIfFlagEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // If the state is false nothing happens and the body does not retry; it checks again only
        // if it is launched again. A null value fails unboxing.
        if ((Boolean) this.enabledState.getValue()) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
