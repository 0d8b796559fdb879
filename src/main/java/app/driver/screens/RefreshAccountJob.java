/*
 * Coroutine body that initializes NavigationService with the context, the account name and the
 * current value flag, but only when the show state currently holds true. Both states are read when
 * the job runs, not when it is created. It never suspends, and create copies all four captured
 * references into a new instance for each run.
 */
package app.driver.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.navigation.NavigationService;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshAccountJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String accountName;
    public final MutableState showState;
    public final MutableState valueState;

    public RefreshAccountJob(Context context, String str, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.accountName = str;
        this.showState = mutableState;
        this.valueState = mutableState2;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = showState;
        MutableState mutableState2 = valueState;
        return new RefreshAccountJob(context, accountName, mutableState, mutableState2, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs invokeSuspend directly on the new instance and returns Unit, discarding its
        // result.
        RefreshAccountJob job = (RefreshAccountJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(obj);
        State showState = this.showState;
        // showState must hold a non-null Boolean; a null value throws NullPointerException when it
        // is unboxed. If the value is false, nothing happens.
        if (((Boolean) showState.getValue()).booleanValue()) {
            NavigationService navigationService = NavigationService.instance;
            // valueState is read only in this branch and must also hold a non-null Boolean. Its
            // current value is passed as the third argument.
            NavigationService.initialize(context, accountName, ((Boolean) valueState.getValue()).booleanValue());
        }
        return Unit.INSTANCE;
    }
}
