/*
 * Coroutine body that hands the current email and password values to DriveViewModel.initialize,
 * but only when both are non-null. Empty strings are still forwarded, because only null is
 * checked. It never suspends; each run gets a fresh instance from create that holds the same three
 * references.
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

public final class SubmitCredentialsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState emailState;
    public final MutableState passwordState;
    public final DriveViewModel viewModel;

    public SubmitCredentialsJob(MutableState mutableState, MutableState mutableState2, DriveViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.emailState = mutableState;
        this.passwordState = mutableState2;
        this.viewModel = viewModel;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        DriveViewModel viewModel = this.viewModel;
        return new SubmitCredentialsJob(emailState, passwordState, viewModel, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body at once on the new instance and returns Unit instead of the body's
        // result.
        SubmitCredentialsJob job = (SubmitCredentialsJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(obj);
        // The email is read first. If it is null, the password state is not read and initialize is
        // not called.
        String str = (String) emailState.getValue();
        if (str != null) {
            String str2 = (String) passwordState.getValue();
            if (str2 != null) {
                viewModel.initialize(str, str2);
            }
        }
        return Unit.INSTANCE;
    }
}
