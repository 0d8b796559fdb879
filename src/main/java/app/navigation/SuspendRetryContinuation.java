/*
 * Saved state for a suspended NavigationService.calculateRoute call. On resume, invokeSuspend
 * stores the result, sets the sign bit of label and calls calculateRoute again with this frame;
 * the null and zero arguments are not what drives that call.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendRetryContinuation extends ContinuationImpl {
    public int label;
    public final NavigationService service;
    public Object result;

    public SuspendRetryContinuation(NavigationService navigationService, ContinuationImpl continuation) {
        super(continuation);
        this.service = navigationService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells calculateRoute to continue from this frame instead of starting a new
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.service.calculateRoute(null, 0.0d, 0.0d, 0.0d, 0.0d, null, this);
    }
}
