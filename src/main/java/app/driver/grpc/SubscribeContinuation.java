/*
 * Suspension frame for DriverGrpcClient.subscribe; it keeps no locals, only the resumed result and
 * the state label.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;

public final class SubscribeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriverGrpcClient this$0;

    public SubscribeContinuation(DriverGrpcClient driverGrpcClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverGrpcClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets label's sign bit to mark the resume, and re-enters
        // subscribe with this frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.subscribe(null, null, null, this);
    }
}
