package app.driver.screens;

import android.content.Context;

import app.driver.coroutines.CoroutineSingletons;
import app.navigation.NavigationService;
import concurrency.CoroutineScope;
import continuations.Continuation;
import core.Unit;
import functions.Function2;
import results.MathUtils;
import runtime.ListState;
import runtime.MutableState;
import suspending.SuspendLambda;

/**
 * Coroutine that calls NavigationService.initialize with the captured context and account name,
 * but only while showState holds true.
 */
public final class RefreshAccountJob extends SuspendLambda implements Function2 {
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
        RefreshAccountJob job = (RefreshAccountJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.instance;
        // Returns Unit and not invokeSuspend's result, which is sound because this body never
        // suspends.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         MathUtils.throwOnFailure(obj);
        ListState showState = this.showState;
        Object stateAbbreviations = TripScreen.stateAbbreviations;
        // Both states must hold a Boolean; a null value throws NullPointerException on unboxing.
        // valueState is read only when showState is true.
        if (((Boolean) showState.getValue()).booleanValue()) {
            NavigationService navigationService = NavigationService.instance;
            NavigationService.initialize(context, accountName, ((Boolean) valueState.getValue()).booleanValue());
        }
        return Unit.instance;
    }
}
