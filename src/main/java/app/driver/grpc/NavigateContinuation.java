package app.driver.grpc;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;

/**
 * Resume frame for DriverApiClient.reroute.
 */
public final class NavigateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public double D$0;
    public double D$1;
    public int I$0;
    public Object result;
    public int label;
    public final DriverApiClient this$0;

    public NavigateContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the low bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        try {
            return this.this$0.reroute(null, null, 0.0d, 0.0d, null, null, null, this);
        } catch (ApiException e) {
            // invokeSuspend may not declare the checked exception, so it is rethrown unchanged
            // (as a failed Result) and passes to the caller.
            ResultKt.throwOnFailure(ResultKt.createFailure(e));
            return null;
        }
    }
}
