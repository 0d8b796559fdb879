/*
 * Continuation for NavigationManager.requestRoute: when resumed it stores the result, sets the top
 * bit of label and calls requestRoute again with itself and null or zero arguments.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeedLimitContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final /* synthetic */ NavigationManager this$0;

    public SpeedLimitContinuation(NavigationManager nav_manager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = nav_manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.requestRoute(null, 0.0, 0.0, 0.0, 0.0, null, this);
    }
}
