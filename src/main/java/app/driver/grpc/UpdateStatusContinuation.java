/*
 * Suspension frame for DriverGrpcClient.sendStatus; it holds only the resumed result and the state
 * label.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;

public final class UpdateStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriverGrpcClient this$0;

    public UpdateStatusContinuation(DriverGrpcClient driverGrpcClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverGrpcClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, marks the resume on label, and re-enters sendStatus with this
        // frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendStatus(null, null, null, this);
    }
}
