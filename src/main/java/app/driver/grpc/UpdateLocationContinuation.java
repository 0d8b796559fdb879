/*
 * Suspension frame for DriverGrpcClient.reportLocation; it keeps no locals, only the resumed
 * result and the state label, between the steps of that call.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;

public final class UpdateLocationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriverGrpcClient this$0;

    public UpdateLocationContinuation(DriverGrpcClient driverGrpcClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverGrpcClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value, sets label's sign bit to flag the resume, and calls
        // reportLocation again with this frame so it continues from its saved step.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportLocation(null, 0.0d, 0.0d, 0, null, null, null, null, null, null, null, null, this);
    }
}
