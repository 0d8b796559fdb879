/*
 * Coroutine body that stops the navigation overlay service when it is no longer wanted. It acts
 * only when keepRunning is false and overlayActive holds true; then it stops the service for the
 * stored context and clears the flag. There is no suspension point, so the check and the stop
 * happen in one pass.
 */
package app.driver.screens;

import android.content.Context;

import com.brirotix.driver.overlay.NavigationOverlayService;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StopOverlayEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean keepRunning;
    public final Context context;
    public final MutableState overlayActive;

    public StopOverlayEffect(boolean z, Context context, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.keepRunning = z;
        this.context = context;
        this.overlayActive = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopOverlayEffect(this.keepRunning, this.context, this.overlayActive, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopOverlayEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // For example, keepRunning false with overlayActive true stops the service, while
        // keepRunning true, or overlayActive already false, does nothing. A null overlayActive
        // value fails unboxing.
        if (!this.keepRunning && (Boolean) this.overlayActive.getValue()) {
            NavigationOverlayService.Companion.getClass();
            NavigationOverlayService.Companion.stop(this.context);
            // Clearing the flag after stopping means a later run of this body sees false and does
            // not call stop again.
            this.overlayActive.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
