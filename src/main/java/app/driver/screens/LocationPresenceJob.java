package app.driver.screens;

import app.driver.coroutines.CoroutineSingletons;
import continuations.Continuation;
import core.Unit;
import functions.Function2;
import results.MathUtils;
import suspending.SuspendLambda;

/**
 * Suspending predicate: yields true for a non-null Location and false for null. It never suspends.
 */
public final class LocationPresenceJob extends SuspendLambda implements Function2 {
    public Object location;

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        LocationPresenceJob job = new LocationPresenceJob(2, continuation);
        // The argument is kept on the new job so that invokeSuspend can read it.
        job.location = obj;
        return job;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LocationPresenceJob job = (LocationPresenceJob) create((android.location.Location) obj, (Continuation) obj2);
        Unit unit = Unit.instance;
        // Unlike the other jobs here, invoke returns invokeSuspend's result, so the Boolean
        // reaches the caller.
        return job.invokeSuspend(unit);
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        android.location.Location location = (android.location.Location) this.location;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         MathUtils.throwOnFailure(obj);
        return Boolean.valueOf(location != null);
    }

    public LocationPresenceJob(int i, Continuation continuation) {
        super(i, continuation);
    }
}
