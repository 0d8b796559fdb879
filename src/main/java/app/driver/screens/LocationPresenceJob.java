/*
 * Suspend lambda that reports whether a location is present. create stores its argument in the
 * location field, and invokeSuspend returns true exactly when that value is non-null. It never
 * suspends.
 */
package app.driver.screens;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LocationPresenceJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * location is written by create on a fresh instance and read once by invokeSuspend.
     */
    public Object location;

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a new instance with arity 2, so the location stored for one call is not
        // shared with another.
        LocationPresenceJob job = new LocationPresenceJob(2, continuation);
        job.location = obj;
        return job;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to android.location.Location, so any other non-null type throws
        // ClassCastException here, before the null check.
        LocationPresenceJob job = (LocationPresenceJob) create((android.location.Location) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return job.invokeSuspend(unit);
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        android.location.Location location = (android.location.Location) this.location;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // throwOnFailure rethrows if the resumed value carries a failure. invoke always resumes
         // with Unit, so that path passes.
         ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(location != null);
    }

    public LocationPresenceJob(int i, Continuation continuation) {
        super(i, continuation);
    }
}
